/*
 * Error reply with repcode "dead" that also names the player, agent and cause.
 */
package com.velmetia.creeps.response

class AgentDeadResponse(val playerId: String, val agentId: String, val causeOfDeath: String) : ErrorResponse("dead", "agent is dead")
