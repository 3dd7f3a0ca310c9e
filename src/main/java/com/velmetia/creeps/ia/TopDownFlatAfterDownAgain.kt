/*
 * At level L-1, one below the start, converts the flat square with mineToo from
 * ScanTopDownReceiver, which is five owner links up, then climbs back through TopDownMoveUpAgain.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class TopDownFlatAfterDownAgain(
    val owner: TopDownMoveDownAgain
) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        owner.owner.owner.owner.owner.ia.convertFlatSquare(
            owner.owner.owner.owner.owner.mineToo,
            TopDownMoveUpAgain(this)
        )
    }
}
