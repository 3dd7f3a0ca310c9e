/*
 * Open base for error replies, in which each subclass fixes both repcode and message.
 */
package com.velmetia.creeps.response

open class ErrorResponse(val repcode: String, val error: String) : Response
