/*
 * Starts the chain by calling convert on the probe with mineToo, then continuing at step two.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare1(val outer: ProbeIA, val mineToo: Boolean, val andThen: () -> Unit) : () -> Unit {
    override fun invoke() {
        outer.convert(mineToo, ProbeIAConvertFlatSquare2(this))
    }
}
