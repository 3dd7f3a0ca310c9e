/*
 * Error reply with repcode "noagent" that names the player and the requested agent.
 */
package com.velmetia.creeps.response

class NoSuchAgentResponse(val playerId: String, val agentId : String) : ErrorResponse("noagent", "No such agent")
