/*
 * Error reply with repcode "initerror" that names the player and agent involved.
 */
package com.velmetia.creeps.response

class InitializationErrorResponse(val playerId: String, val agentId : String) : ErrorResponse("initerror", "initialization error")
