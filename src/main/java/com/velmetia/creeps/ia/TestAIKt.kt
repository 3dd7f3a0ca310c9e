package com.velmetia.creeps.ia

import io.vertx.core.Vertx

fun main(args: Array<String>) {
    val vertx = Vertx.vertx()

    println("Enter AI's login:")
    // End of input falls back to the default login instead of failing.
    vertx.deployVerticle(TestAI(IA.Auth("localhost", 1337, readLine() ?: "Pacificator-1.4-beta")))
}
