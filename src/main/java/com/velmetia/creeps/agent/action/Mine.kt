/*
 * Mines the block at the agent's own position two ticks after the command, free of cost, and adds
 * any earnings straight to the player's balances before reporting both amounts.
 */
package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.randomId
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.World

/** The block at the agent becomes AIR; stone-like blocks earn minerals, organic ones biomass. */
class Mine : Action<Mine.MineReport> {
    override val opcode = "mine"
    override val reportId = randomId()
    override val preExecuteTime = 2
    override val postExecuteTime = 0
    override val costMineral = 0
    override val costBiomass = 0

    override fun perform(agent: Agent, server: Server, world: World): MineReport {
        val block = agent.location.block
        // Both checks read the type before it is set to AIR; a block in neither set, such as SAND,
        // earns 0 of each yet still becomes AIR.
        val mineralsEarned = if (block.type in MINERAL) EARNED else 0
        val biomassEarned = if (block.type in ORGANIC) EARNED else 0
        block.type = Material.AIR
        agent.player.minerals += mineralsEarned
        agent.player.biomass += biomassEarned
        return MineReport(reportId, agent.player.login, biomassEarned, mineralsEarned)
    }

    class MineReport(id: String, login: String, var biomassEarned: Int, var mineralsEarned: Int) : Report("mine", id, login) {
        /**
         * An empty report whose fields are set afterwards, so the class can be instantiated when
         * decoded through the reports map.
         */
        constructor() : this("", "", 0, 0)
    }

    companion object {
        const val EARNED = 5
        val MINERAL = setOf(Material.STONE, Material.COBBLESTONE, Material.DIAMOND_BLOCK)
        val ORGANIC = setOf(Material.DIRT, Material.GRASS_BLOCK)
    }
}
