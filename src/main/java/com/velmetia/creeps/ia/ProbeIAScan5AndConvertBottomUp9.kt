/*
 * Ends the chain by ignoring the final move report and calling the andThen held by the first step.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class ProbeIAScan5AndConvertBottomUp9(val outer: ProbeIAScan5AndConvertBottomUp8) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        outer.outer.outer.outer.outer.outer.outer.andThen()
    }
}
