package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Agent
import org.bukkit.Server
import org.bukkit.World

interface Action<REPORT_TYPE : Report> {
    val opcode: String
    val reportId: String
    /** Ticks between the command and the action on the world. */
    val preExecuteTime: Int
    /** Ticks the agent stays busy after the action. */
    val postExecuteTime: Int
    val costMineral: Int
    val costBiomass: Int

    fun perform(agent: Agent, server: Server, world: World): REPORT_TYPE

    /** The command's body: what the action carries beside its opcode. */
    fun body() = "{}"
}
