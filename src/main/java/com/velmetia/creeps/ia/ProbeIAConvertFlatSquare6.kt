/*
 * Moves the probe south a second time, then continues at step seven.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare6(val outer: ProbeIAConvertFlatSquare5) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.outer.moveSouth(ProbeIAConvertFlatSquare7(this))
    }
}
