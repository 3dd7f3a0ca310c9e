/*
 * Ends the sequence by calling the first step's andThen callback.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineThreeBlockDown4(val outer: ProbeIAMineThreeBlockDown3) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.andThen()
    }
}
