/*
 * Initialization reply whose fields are all nullable, so a caller can tell a filled field from an
 * absent one.
 */
package com.velmetia.creeps.response

data class InitResponse(var error: String? = null,  var login: String? = null, var color: String? = null,
                        var startX: Int? = null, var startY: Int? = null, var startZ: Int? = null,
                        var baseId: String? = null, var probeId: String? = null) : Response {
        /**
         * Failure form, where only error is set and the other seven fields stay null.
         */
        constructor(error: String) : this(error, null, null, null, null, null, null, null)
        /**
         * Success form, where every field except error is filled and error stays null.
         */
        constructor(login: String, color: String, startX: Int, startY: Int, startZ: Int, baseId: String,
                    probeId: String) : this(null, login, color, startX, startY, startZ, baseId, probeId)
}
