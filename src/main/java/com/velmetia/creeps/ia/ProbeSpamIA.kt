package com.velmetia.creeps.ia

/**
 * Adds no behaviour of its own; its three arguments go straight to IA.
 */
class ProbeSpamIA(login: String, baseUrl: String, port: Int) : IA(login, baseUrl, port) {

}
