/*
 * Once the square at L+1 is converted, moves the probe down to its starting level L;
 * TopDownFlatAfterDown receives the move report.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveDown

internal class TopDownMoveDownAfterUp(
    val owner: TopDownAfterUp
) : () -> Unit {
    override fun invoke() {
        owner.owner.ia.cmd(
            owner.owner.ia.id,
            MoveDown(),
            res = TopDownFlatAfterDown(this)
        )
    }
}
