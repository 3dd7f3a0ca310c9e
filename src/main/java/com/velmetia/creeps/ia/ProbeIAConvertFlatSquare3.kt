/*
 * Runs convert again with the first step's mineToo flag, then continues at step four.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare3(val outer: ProbeIAConvertFlatSquare2) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.convert(outer.outer.mineToo, ProbeIAConvertFlatSquare4(this))
    }
}
