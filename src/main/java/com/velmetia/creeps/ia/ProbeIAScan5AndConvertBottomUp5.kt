/*
 * After the first MoveUp reports, runs convertFlatSquare again with the same mineToo flag, then
 * hands control to step six.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class ProbeIAScan5AndConvertBottomUp5(val outer: ProbeIAScan5AndConvertBottomUp4) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        outer.outer.outer.outer.convertFlatSquare(outer.outer.outer.mineToo, ProbeIAScan5AndConvertBottomUp6(this))
    }
}
