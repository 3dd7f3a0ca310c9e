package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.action.move.MoveReport
import com.velmetia.creeps.agent.action.spawn.SpawnReport
import com.velmetia.creeps.response.Response

open class Report(var repcode: String, var reportId: String, var login: String) : Response {
    constructor() : this("", "", "")
}

/** The report class of each repcode, to decode the reports the server sends. */
val reports: Map<String, Class<out Report>> = mapOf(
    "move" to MoveReport::class.java,
    "scan" to ScanReport::class.java,
    "mine" to Mine.MineReport::class.java,
    "status" to PlayerStatus.StatusReport::class.java,
    "sphere" to Report::class.java,
    "spawn" to SpawnReport::class.java,
)
