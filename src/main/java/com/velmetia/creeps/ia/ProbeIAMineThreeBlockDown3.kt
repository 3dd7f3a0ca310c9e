/*
 * Second mineOneBlockDown, reaching the probe and the flag back through the outer chain, then step
 * four.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineThreeBlockDown3(val outer: ProbeIAMineThreeBlockDown2) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.mineOneBlockDown(outer.outer.mineToo, ProbeIAMineThreeBlockDown4(this))
    }
}
