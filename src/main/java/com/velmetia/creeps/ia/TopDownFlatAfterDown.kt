/*
 * Back at the starting level L, converts that square with the receiver's mineToo, which is three
 * owner links up, then descends again through TopDownMoveDownAgain.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class TopDownFlatAfterDown(
    val owner: TopDownMoveDownAfterUp
) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        owner.owner.owner.ia.convertFlatSquare(
            owner.owner.owner.mineToo,
            TopDownMoveDownAgain(this)
        )
    }
}
