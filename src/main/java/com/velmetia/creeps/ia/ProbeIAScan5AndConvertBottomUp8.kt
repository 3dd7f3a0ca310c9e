/*
 * Sends a single MoveDown through cmd after the third convertFlatSquare, and the resulting report
 * goes to step nine.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.move.MoveDown

internal class ProbeIAScan5AndConvertBottomUp8(val outer: ProbeIAScan5AndConvertBottomUp7) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.outer.outer.cmd(outer.outer.outer.outer.outer.outer.outer.id, MoveDown(), res = ProbeIAScan5AndConvertBottomUp9(this))
    }
}
