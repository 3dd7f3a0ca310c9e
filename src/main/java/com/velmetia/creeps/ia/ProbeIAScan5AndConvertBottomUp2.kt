/*
 * Move-report callback that ignores the report it receives and calls andThen on its outer step.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class ProbeIAScan5AndConvertBottomUp2(val outer: ProbeIAScan5AndConvertBottomUp1) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        outer.andThen()
    }
}
