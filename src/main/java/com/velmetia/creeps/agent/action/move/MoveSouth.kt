/*
 * Moves an agent one block south as an Action: perform raises the z of the agent's location by
 * one, spawns twenty particles there and reports the new coordinates in a MoveReport.
 */
package com.velmetia.creeps.agent.action.move

import com.velmetia.creeps.DEFAULT_MOVE_PRETIME
import com.velmetia.creeps.randomId
import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.agent.action.Action

import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.World

class MoveSouth : Action<MoveReport> {

    override val opcode: String
        get() = "movesouth"

    /**
     * Drawn once per instance, so every report from the same MoveSouth object shares this id.
     */
    override val reportId: String = randomId()

    override val preExecuteTime: Int = DEFAULT_MOVE_PRETIME

    override val postExecuteTime: Int
        get() = 0

    override val costMineral: Int
        get() = 0

    override val costBiomass: Int
        get() = 0

    override fun perform(agent: Agent, server: Server, world: World): MoveReport {
        val loc = agent.location
        loc.z++
        world.spawnParticle(Particle.VILLAGER_HAPPY, agent.location, 20)
        return MoveReport(reportId, agent.player.login, agent.id, agent.location.x.toLong(), agent.location.y.toLong(), agent.location.z.toLong())
    }
}
