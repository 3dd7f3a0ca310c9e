/*
 * Continuation that runs the first step's andThen after mineDown finishes.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineDown2(val outer: ProbeIAMineDown1) : () -> Unit {
    override fun invoke() {
        outer.andThen()
    }
}
