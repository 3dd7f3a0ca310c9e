/*
 * Reports the current minerals and biomass of the acting agent's player, free of cost and with no
 * delay beyond the plugin's 1 ms timer floor; every agent of one player gives the same figures.
 */
package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.randomId
import org.bukkit.Server
import org.bukkit.World

class PlayerStatus : Action<PlayerStatus.StatusReport> {
    override val opcode = "status"
    override val reportId = randomId()
    override val preExecuteTime = 0
    override val postExecuteTime = 0
    override val costMineral = 0
    override val costBiomass = 0

    override fun perform(agent: Agent, server: Server, world: World) =
        StatusReport(reportId, agent.player.login, agent.player.minerals, agent.player.biomass)

    class StatusReport(id: String, login: String, var minerals: Int, var biomass: Int) : Report("status", id, login) {
        constructor() : this("", "", 0, 0)
    }
}
