/*
 * Stores every block from a scan report in the probe's block map, then moves north if any block is
 * lava, or up otherwise. North ends at TopDownAfterNorth, which calls andThen; up starts a chain
 * of convert and move callbacks that each hold this receiver through their owner links.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.ScanReport
import com.velmetia.creeps.agent.action.move.MoveNorth
import com.velmetia.creeps.agent.action.move.MoveUp

internal class ScanTopDownReceiver(
    val ia: ProbeIA,
    val andThen: () -> Unit,
    val mineToo: Boolean
) : (ScanReport) -> Unit {
    override fun invoke(report: ScanReport) {
        for ((key, b) in report.info) {
            val position = key.split(",")
            // Keys are comma-separated coordinates parsed as doubles and then truncated toward
            // zero, so "1.7,-2.9,0" becomes Point(1, -2, 0).
            val x = position[0].toDouble().toInt()
            val y = position[1].toDouble().toInt()
            val z = position[2].toDouble().toInt()
            ia.blocks[IA.Point(x, y, z)] = b
        }

        var hasLava = false
        for ((_, b) in report.info) {
            if (b.type == "LAVA") hasLava = true
        }
        if (hasLava) {
            // move if there is lava
            ia.cmd(ia.id, MoveNorth(), res = TopDownAfterNorth(this))
        } else {
            // go up otherwise
            ia.cmd(ia.id, MoveUp(), res = TopDownAfterUp(this))
        }
    }
}
