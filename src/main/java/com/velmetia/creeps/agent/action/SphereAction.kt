/*
 * Fills a ball of blocks round the agent with one material, five ticks after the command and free
 * of cost.
 */
package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.randomId
import io.vertx.core.json.JsonObject
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.World

/** The blocks within RADIUS of the agent become material. */
class SphereAction : Action<Report> {
    /**
     * Defaults to AIR; the plugin sets it from the body's "material" field, and body() writes that
     * same field back.
     */
    var material = Material.AIR

    override val opcode = "sphere"
    override val reportId = randomId()
    override val preExecuteTime = 5
    override val postExecuteTime = 0
    override val costMineral = 0
    override val costBiomass = 0

    override fun perform(agent: Agent, server: Server, world: World): Report {
        val loc = agent.location
        for (x in -RADIUS..RADIUS)
            for (y in -RADIUS..RADIUS)
                for (z in -RADIUS..RADIUS)
                    // Integer squared distance: with RADIUS 2, (2,0,0) at 4 is inside and (2,1,0)
                    // at 5 is outside, so the ball holds 33 blocks, the agent's own included.
                    if (x * x + y * y + z * z <= RADIUS * RADIUS)
                        world.getBlockAt(loc.blockX + x, loc.blockY + y, loc.blockZ + z).type = material
        return Report("sphere", reportId, agent.player.login)
    }

    override fun body(): String = JsonObject().put("material", material.name).encode()

    companion object {
        const val RADIUS = 2
    }
}
