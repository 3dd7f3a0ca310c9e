/*
 * After the fourth convert, moves the probe east and passes control to step nine.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare8(val outer: ProbeIAConvertFlatSquare7) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.outer.outer.outer.moveEast(ProbeIAConvertFlatSquare9(this))
    }
}
