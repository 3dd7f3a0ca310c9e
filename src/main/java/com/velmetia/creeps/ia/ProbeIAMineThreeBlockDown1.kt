/*
 * Begins a sequence of scan5 on the probe, then two mineOneBlockDown calls, then andThen.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineThreeBlockDown1(val outer: ProbeIA, val mineToo: Boolean, val andThen: () -> Unit) : () -> Unit {
    override fun invoke() {
        outer.scan5(ProbeIAMineThreeBlockDown2(this))
    }
}
