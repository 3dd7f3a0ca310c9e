/*
 * Third convert, walking the outer links back to the probe and the first step's mineToo, then step
 * six.
 */
package com.velmetia.creeps.ia

internal class ProbeIAConvertFlatSquare5(val outer: ProbeIAConvertFlatSquare4) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.convert(outer.outer.outer.outer.mineToo, ProbeIAConvertFlatSquare6(this))
    }
}
