/*
 * Runs once the probe has reached the surface, then waits for the nexus biomass and mineral cost
 * before SpawnNexusAfterMoney runs.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.NEXUS_BIOMASS
import com.velmetia.creeps.NEXUS_MINERAL

internal class SpawnNexusAfterSurface(
    val owner: SpawnNexusOnSurface
) : Function0<Unit> {
    override fun invoke() {
        owner.ia.waitForMoney(NEXUS_BIOMASS, NEXUS_MINERAL, SpawnNexusAfterMoney(this))
    }
}
