/*
 * Once L-1 is converted, moves the probe up one level, so the moves up, down, down and up net to
 * zero. The probe is reached through six owner links, and TopDownFinal then ends the sequence.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveUp

internal class TopDownMoveUpAgain(
    val owner: TopDownFlatAfterDownAgain
) : () -> Unit {
    override fun invoke() {
        owner.owner.owner.owner.owner.owner.ia.cmd(
            owner.owner.owner.owner.owner.owner.ia.id,
            MoveUp(),
            res = TopDownFinal(this)
        )
    }
}
