/*
 * Once level L is converted, moves the probe down to L-1, reaching the probe through four owner
 * links; TopDownFlatAfterDownAgain handles the report.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveDown

internal class TopDownMoveDownAgain(
    val owner: TopDownFlatAfterDown
) : () -> Unit {
    override fun invoke() {
        owner.owner.owner.owner.ia.cmd(
            owner.owner.owner.owner.ia.id,
            MoveDown(),
            res = TopDownFlatAfterDownAgain(this)
        )
    }
}
