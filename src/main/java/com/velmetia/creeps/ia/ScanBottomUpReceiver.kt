package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.ScanReport
import com.velmetia.creeps.agent.action.move.MoveDown
import com.velmetia.creeps.agent.action.move.MoveNorth

internal class ScanBottomUpReceiver(
    val ia: ProbeIA,
    val andThen: () -> Unit,
    val mineToo: Boolean
) : (ScanReport) -> Unit {
    override fun invoke(report: ScanReport) {
        var hasLava = false
        // Any single LAVA block anywhere in the scan makes the probe step north instead of
        // descending.
        for ((_, b) in report.info) {
            if (b.type == "LAVA") hasLava = true
        }
        if (hasLava) {
            // step aside if there is lava
            ia.cmd(ia.id, MoveNorth(), cb = BottomUpAfterNorth(this))
        } else {
            // go deeper
            ia.cmd(ia.id, MoveDown(), cb = BottomUpAfterDown(this))
        }
    }
}
