/*
 * Mutable data record for an action reply, in which every field defaults to empty text or zero
 * misses.
 */
package com.velmetia.creeps.response

data class ActionResponse(var repcode: String = "", var reportId: String = "", var error: String = "",
                          var playerId: String = "", var agentId: String = "", var misses: Int = 0) :
    Response {
        /**
         * Same as the primary constructor with those two values, since error already defaults to
         * empty.
         */
        constructor(repcode: String, reportId: String) : this(repcode, reportId, "")
}
