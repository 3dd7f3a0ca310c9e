/*
 * After moving from level L up to L+1, converts that flat square using mineToo, then descends
 * through TopDownMoveDownAfterUp.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class TopDownAfterUp(
    val owner: ScanTopDownReceiver
) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        owner.ia.convertFlatSquare(owner.mineToo, TopDownMoveDownAfterUp(this))
    }
}
