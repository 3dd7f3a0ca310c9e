/*
 * When a move report arrives, ignores it and runs convertFlatSquare on outer.outer with mineToo,
 * continuing at step four.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class ProbeIAScan5AndConvertBottomUp3(val outer: ProbeIAScan5AndConvertBottomUp1) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        outer.outer.convertFlatSquare(outer.mineToo, ProbeIAScan5AndConvertBottomUp4(this))
    }
}
