/*
 * Error reply with repcode "nomoney" that names the player and agent concerned.
 */
package com.velmetia.creeps.response

class NotEnoughVespeneGas(val playerId: String, val agentId : String) : ErrorResponse("nomoney", "Not enough minerals.")
