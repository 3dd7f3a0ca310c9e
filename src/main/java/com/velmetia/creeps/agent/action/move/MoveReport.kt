/*
 * Holds a "move" report with the agent id and nullable x, y, z; the no-argument constructor leaves
 * them blank or null.
 */
package com.velmetia.creeps.agent.action.move

import com.velmetia.creeps.agent.action.Report

class MoveReport(id: String, login: String, var agentId: String, var x: Long?, var y: Long?, var z: Long?) : Report("move", id, login) {
    constructor() : this("", "", "", null, null, null)
}
