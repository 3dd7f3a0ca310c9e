/*
 * Runs once the nexus cost is affordable: issues the spawn-nexus command, with SpawnNexusDone
 * handling its report.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.spawn.SpawnNexus

internal class SpawnNexusAfterMoney(
    val owner: SpawnNexusAfterSurface
) : Function0<Unit> {
    override fun invoke() {
        owner.owner.ia.cmd(SpawnNexus(), res = SpawnNexusDone(this))
    }
}
