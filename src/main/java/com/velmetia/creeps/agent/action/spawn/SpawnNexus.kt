/*
 * Places a Nexus at the acting agent's location, turns that block to redstone, registers the nexus
 * with the agent's player and returns a SpawnReport describing it. Costs and post-execution delay
 * come from shared constants, while pre-execution time starts at zero.
 */
package com.velmetia.creeps.agent.action.spawn

import com.velmetia.creeps.NEXUS_BIOMASS
import com.velmetia.creeps.NEXUS_MINERAL
import com.velmetia.creeps.NEXUS_SPAWNTIME
import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.agent.Nexus
import com.velmetia.creeps.agent.action.Action
import com.velmetia.creeps.agent.status
import com.velmetia.creeps.randomId
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.World

class SpawnNexus : Action<SpawnReport> {

    override val costBiomass = NEXUS_BIOMASS
    override val costMineral = NEXUS_MINERAL
    override val postExecuteTime = NEXUS_SPAWNTIME
    override var preExecuteTime = 0
        private set
    override val reportId = randomId()
    override val opcode = "spawn:nexus"

    override fun perform(agent: Agent, server: Server, world: World): SpawnReport {
        // Cloning keeps the new nexus from sharing the agent's mutable Location, so later moves of
        // the agent don't move it.
        val dest = agent.location.clone()

        val nexus = Nexus(agent.player, randomId(), dest)
        dest.block.type = Material.REDSTONE_BLOCK
        // The nexus is keyed by its fresh random id; an existing entry with the same id would be
        // replaced.
        nexus.player.agents[nexus.id] = nexus

        world.spawnParticle(Particle.HEART, nexus.location, 20)

        return SpawnReport(
                reportId,
                nexus.player.login,
                nexus.codename(), nexus.id,
                dest.block.status())
    }

}
