/*
 * Ends the nexus-spawn chain, passing the spawn report to the andThen held by SpawnNexusOnSurface,
 * three owner links up.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.spawn.SpawnReport

internal class SpawnNexusDone(
    val owner: SpawnNexusAfterMoney
) : (SpawnReport) -> Unit {
    override fun invoke(report: SpawnReport) {
        owner.owner.owner.andThen(report)
    }
}
