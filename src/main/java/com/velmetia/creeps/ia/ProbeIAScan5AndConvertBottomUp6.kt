/*
 * Issues a second MoveUp through cmd with the same id, routing the resulting move report to step
 * seven.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveUp

internal class ProbeIAScan5AndConvertBottomUp6(val outer: ProbeIAScan5AndConvertBottomUp5) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.cmd(outer.outer.outer.outer.outer.id, MoveUp(), res = ProbeIAScan5AndConvertBottomUp7(this))
    }
}
