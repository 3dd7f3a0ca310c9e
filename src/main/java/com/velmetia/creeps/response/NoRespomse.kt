package com.velmetia.creeps.response

/**
 * repcode defaults to "noresponse"; this type carries no error field.
 */
data class NoRespomse(val repcode: String = "noresponse") : Response
