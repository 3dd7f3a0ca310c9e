/*
 * Sends a MoveUp command for the probe's id through cmd, and the resulting move report goes to
 * step five.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveUp

internal class ProbeIAScan5AndConvertBottomUp4(val outer: ProbeIAScan5AndConvertBottomUp3) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.cmd(outer.outer.outer.id, MoveUp(), res = ProbeIAScan5AndConvertBottomUp5(this))
    }
}
