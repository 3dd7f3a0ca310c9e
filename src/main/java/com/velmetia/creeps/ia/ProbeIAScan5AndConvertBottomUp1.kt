/*
 * Handles a scan report by checking whether any scanned block is lava, then issues one move for
 * the probe: north when lava is present, down otherwise. It passes itself to the next callback so
 * later steps can reach outer, andThen and mineToo.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.ScanReport
import com.velmetia.creeps.agent.action.move.MoveDown
import com.velmetia.creeps.agent.action.move.MoveNorth

internal class ProbeIAScan5AndConvertBottomUp1(
    val outer: ProbeIA,
    val andThen: () -> Unit,
    val mineToo: Boolean
) : (ScanReport) -> Unit {
    override fun invoke(report: ScanReport) {
        var hasLava = false
        // A single lava block anywhere in the report is enough to choose the north move.
        for ((_, b) in report.info) {
            if (b.type == "LAVA") hasLava = true
        }
        if (hasLava) {
            // step aside if there is lava
            outer.cmd(outer.id, MoveNorth(), res = ProbeIAScan5AndConvertBottomUp2(this))
        } else {
            // go deeper
            outer.cmd(outer.id, MoveDown(), res = ProbeIAScan5AndConvertBottomUp3(this))
        }
    }
}
