/*
 * After scan5, mines one block down with mineToo and continues at step three.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineThreeBlockDown2(val outer: ProbeIAMineThreeBlockDown1) : () -> Unit {
    override fun invoke() {
        outer.outer.mineOneBlockDown(outer.mineToo, ProbeIAMineThreeBlockDown3(this))
    }
}
