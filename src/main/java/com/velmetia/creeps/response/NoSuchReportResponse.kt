/*
 * Error reply with repcode "noreport" that carries the requested report id.
 */
package com.velmetia.creeps.response

class NoSuchReportResponse(val reportId : String) : ErrorResponse("noreport", "No such report")
