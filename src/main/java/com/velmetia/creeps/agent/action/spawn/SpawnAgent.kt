/*
 * Shared perform for paid spawns: each subclass gives the opcode, its costs from the game
 * constants and the agent type to build. By the time perform runs, 1 ms after the command, the
 * plugin has already charged the cost and marked the actor busy. Perform checks the actor,
 * registers the new agent under a fresh id and reports its kind, id and block; the actor then
 * stays busy ten more ticks.
 */
package com.velmetia.creeps.agent.action.spawn

import com.velmetia.creeps.PROBE_BIOMASS
import com.velmetia.creeps.PROBE_MINERAL
import com.velmetia.creeps.TEMPLAR_BIOMASS
import com.velmetia.creeps.TEMPLAR_MINERAL
import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.agent.Nexus
import com.velmetia.creeps.agent.Player
import com.velmetia.creeps.agent.Probe
import com.velmetia.creeps.agent.Templar
import com.velmetia.creeps.agent.action.Action
import com.velmetia.creeps.agent.status
import com.velmetia.creeps.randomId
import org.bukkit.Location
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.World

/** A nexus creates an agent at its own place and registers it among the player's agents. */
abstract class SpawnAgent : Action<SpawnReport> {
    override val preExecuteTime = 0
    /**
     * Ten ticks, 500 ms plus the plugin's 1 ms, before the nexus can take another command.
     */
    override val postExecuteTime = 10
    override val reportId = randomId()

    abstract fun create(player: Player, id: String, location: Location): Agent

    override fun perform(agent: Agent, server: Server, world: World): SpawnReport {
        // A probe or templar gets a report with empty codename and id, a null block and an error
        // text, and nothing is spawned or registered.
        if (agent !is Nexus)
            return SpawnReport(reportId, agent.player.login, "", "", null, "only a nexus can spawn, not a ${agent.codename()}")
        // Cloned because moves change a Location in place; sharing the nexus's object would drag
        // the nexus along with its offspring.
        val spawned = create(agent.player, randomId(), agent.location.clone())
        // Registered at once, so the new id is accepted by the plugin's agent lookup for the next
        // command.
        spawned.player.agents[spawned.id] = spawned
        world.spawnParticle(Particle.HEART, spawned.location, 20)
        return SpawnReport(reportId, spawned.player.login, spawned.codename(), spawned.id, spawned.location.block.status())
    }
}

class SpawnProbe : SpawnAgent() {
    override val opcode = "spawn:probe"
    override val costMineral = PROBE_MINERAL
    override val costBiomass = PROBE_BIOMASS

    override fun create(player: Player, id: String, location: Location) = Probe(player, id, location)
}

class SpawnTemplar : SpawnAgent() {
    override val opcode = "spawn:templar"
    override val costMineral = TEMPLAR_MINERAL
    override val costBiomass = TEMPLAR_BIOMASS

    override fun create(player: Player, id: String, location: Location) = Templar(player, id, location)
}
