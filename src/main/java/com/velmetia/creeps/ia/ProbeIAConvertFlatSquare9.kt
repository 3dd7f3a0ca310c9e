package com.velmetia.creeps.ia

/**
 * Ends the square with ProbeIAConvertFlatSquare1's andThen; eight outers reach it.
 */
internal class ProbeIAConvertFlatSquare9(val outer: ProbeIAConvertFlatSquare8) : () -> Unit {
    override fun invoke() {
        outer.outer.outer.outer.outer.outer.outer.outer.andThen()
    }
}
