/*
 * Error reply with repcode "noplayer" that carries the requested player id.
 */
package com.velmetia.creeps.response

class NoSuchPlayerResponse(val playerId : String) : ErrorResponse("noplayer", "No such player")
