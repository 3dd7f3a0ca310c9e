/*
 * Starts the nexus-spawn chain, which moves to the surface, waits for money, spawns the nexus and
 * then passes the report to andThen.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.spawn.SpawnReport

internal class SpawnNexusOnSurface(
    val ia: ProbeIA,
    val andThen: (SpawnReport) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        ia.moveToSurface(SpawnNexusAfterSurface(this))
    }
}
