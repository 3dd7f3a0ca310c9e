/*
 * After the second MoveUp reports, runs a third convertFlatSquare on the same object through the
 * outer chain, then hands control to step eight.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class ProbeIAScan5AndConvertBottomUp7(val outer: ProbeIAScan5AndConvertBottomUp6) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        outer.outer.outer.outer.outer.outer.convertFlatSquare(outer.outer.outer.outer.outer.mineToo, ProbeIAScan5AndConvertBottomUp8(this))
    }
}
