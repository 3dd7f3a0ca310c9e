/*
 * Fourth convert, using the probe and the first step's mineToo reached through the outer chain,
 * then step eight.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare7(val outer: ProbeIAConvertFlatSquare6) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.outer.outer.convert(outer.outer.outer.outer.outer.outer.mineToo, ProbeIAConvertFlatSquare8(this))
    }
}
