/*
 * After the second convert, moves the probe south and hands control to step five.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare4(val outer: ProbeIAConvertFlatSquare3) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.moveSouth(ProbeIAConvertFlatSquare5(this))
    }
}
