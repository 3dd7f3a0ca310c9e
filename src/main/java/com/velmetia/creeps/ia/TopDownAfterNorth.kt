/*
 * After the north move away from lava, ignores the move report and calls the receiver's andThen.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveReport

internal class TopDownAfterNorth(
    val owner: ScanTopDownReceiver
) : (MoveReport) -> Unit {
    override fun invoke(report: MoveReport) {
        owner.andThen()
    }
}
