package com.velmetia.creeps.response

/**
 * What the server says of itself: the logins of its players.
 */
data class StatusResponse(var players: List<String> = listOf()) : Response
