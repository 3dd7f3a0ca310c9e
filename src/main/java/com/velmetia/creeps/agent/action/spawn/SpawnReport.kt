/*
 * Carries the result of a spawn action: the new agent's type, id and block status.
 */
package com.velmetia.creeps.agent.action.spawn

import com.velmetia.creeps.agent.BlockStatus
import com.velmetia.creeps.agent.action.Report

class SpawnReport(
        id: String,
        login: String,
        var agentType: String,
        var agentId: String,
        var location: BlockStatus?,
        val error: String? = ""
) : Report("spawn", id, login) {
    /**
     * No-argument form that yields empty strings, an empty error and no location.
     */
    constructor() : this("", "", "", "", null, "")
}
