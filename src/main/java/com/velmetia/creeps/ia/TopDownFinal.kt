/*
 * Ends the up, down, down, up sequence; seven owner links lead back to ScanTopDownReceiver, whose
 * andThen runs.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class TopDownFinal(
    val owner: TopDownMoveUpAgain
) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        owner.owner.owner.owner.owner.owner.owner.andThen()
    }
}
