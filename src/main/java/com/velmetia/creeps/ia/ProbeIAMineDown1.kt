/*
 * Runs a single mineDown on the probe, and step two calls andThen once it completes.
 */
package com.velmetia.creeps.ia

internal class ProbeIAMineDown1(val outer: ProbeIA, val andThen: () -> Unit) : () -> Unit {
    override fun invoke() {
        outer.mineDown(ProbeIAMineDown2(this))
    }
}
