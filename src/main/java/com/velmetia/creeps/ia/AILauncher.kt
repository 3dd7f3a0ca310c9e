/*
 * Asks for a login and an AI name on standard input, then deploys the matching IA subclass as a
 * Vert.x verticle that connects to localhost on CreepsPlugin.PORT.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.CreepsPlugin
import io.vertx.core.Vertx
import kotlin.reflect.KClass

class AILauncher

fun main(args: Array<String>) {
    val vertx = Vertx.vertx()

    val ais = mapOf<String, KClass<out IA>>(
        "pacificator" to PacificatorIA::class,
        "spam" to ProbeSpamIA::class,
    )

    println("Enter AI's login:")
    val login = readLine()

    fun selectAI(): String {
        println("Select AI (type help for a list):")
        // Typing help prints the map keys and asks again by recursion; any other line is returned
        // as is, and end of input makes rl!! throw.
        return when(val rl = readLine()) {
            "help" -> {
                for (key in ais.keys) {
                    println(key)
                }
                selectAI()
            }
            else -> rl!!
        }
    }

    val ai = selectAI()

    // Unknown names fall back to the pacificator
    vertx.deployVerticle((ais[ai] ?: PacificatorIA::class).constructors.iterator().next().call(IA.Auth("localhost", CreepsPlugin.PORT, login!!)))
}
