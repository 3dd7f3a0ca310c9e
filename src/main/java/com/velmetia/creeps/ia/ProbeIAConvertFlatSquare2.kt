/*
 * After the first convert, moves the probe west and hands control to step three.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare2(val outer: ProbeIAConvertFlatSquare1) : () -> Unit {
    override fun invoke() {
        outer.outer.moveWest(ProbeIAConvertFlatSquare3(this))
    }
}
