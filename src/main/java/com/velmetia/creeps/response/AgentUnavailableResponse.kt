/*
 * Error reply with repcode "unavailable" that carries the player, the agent and the misses count.
 */
package com.velmetia.creeps.response

class AgentUnavailableResponse(val playerId: String, val agentId: String, val misses: Int) : ErrorResponse("unavailable", "agent not available")
