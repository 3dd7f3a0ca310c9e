/*
 * Reads the blocks round the agent without changing them, one tick after the command and free of
 * cost. Scan covers 3×3×3 = 27 blocks, Scan5 with radius 2 covers 5×5×5 = 125.
 */
package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Agent
import com.velmetia.creeps.agent.BlockStatus
import com.velmetia.creeps.agent.status
import com.velmetia.creeps.randomId
import org.bukkit.Server
import org.bukkit.World

/** Reports every block of the cube of half-side radius round the agent, keyed "x,y,z". */
open class Scan(private val radius: Int = 1) : Action<ScanReport> {
    override val opcode = "scan"
    override val reportId = randomId()
    override val preExecuteTime = 1
    override val postExecuteTime = 0
    override val costMineral = 0
    override val costBiomass = 0

    override fun perform(agent: Agent, server: Server, world: World): ScanReport {
        val loc = agent.location
        val info = HashMap<String, BlockStatus>()
        for (x in loc.blockX - radius..loc.blockX + radius)
            for (y in loc.blockY - radius..loc.blockY + radius)
                for (z in loc.blockZ - radius..loc.blockZ + radius)
                    // Keys are absolute world coordinates, not offsets: an agent at 10,64,0 gets
                    // keys from 9,63,-1 to 11,65,1.
                    info["$x,$y,$z"] = world.getBlockAt(x, y, z).status()
        return ScanReport(reportId, agent.player.login, info)
    }
}

/**
 * Scan5 keeps Scan's timing, costs and "scan" repcode, changing only radius and opcode, so its
 * report decodes as a ScanReport.
 */
class Scan5 : Scan(2) {
    override val opcode = "scan5"
}

class ScanReport(id: String, login: String, var info: Map<String, BlockStatus>) : Report("scan", id, login) {
    constructor() : this("", "", HashMap())
}
