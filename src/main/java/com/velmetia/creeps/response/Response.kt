/*
 * Marker interface without members, implemented by every reply class here directly or through
 * ErrorResponse.
 */
package com.velmetia.creeps.response

interface Response
