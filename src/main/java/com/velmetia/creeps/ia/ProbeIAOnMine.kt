/*
 * Mine-report callback whose invoke returns without reading the report.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.Mine

internal object ProbeIAOnMine : (Mine.MineReport) -> Unit {
    override fun invoke(report: Mine.MineReport) {
    }
}
