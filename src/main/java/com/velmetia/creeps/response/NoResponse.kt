/*
 * Data reply holding only a repcode, which defaults to "noresponse".
 */
package com.velmetia.creeps.response

data class NoResponse(val repcode: String = "noresponse") : Response
