/*
 * Starts the plugin once per JVM, on first use of this object, against a one-world Server built
 * here, and gives the tests GET and POST helpers on port 1337 that decode JSON replies, plus a
 * polling wait.
 */
package com.velmetia.creeps

import io.vertx.core.json.JsonObject
import org.bukkit.Server
import org.bukkit.World
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The plug-in on the stand-in host, as host.ServerHostKt starts it, once for all the tests. */
object TestHost {
    val world = World("world")
    val plugin = CreepsPlugin().apply {
        server = Server(listOf(world))
        onEnable()
    }
    private val http = HttpClient.newHttpClient()

    init {
        // listen completes after onEnable returns, so this blocks until /status answers; refused
        // connections before then are retried by eventually.
        eventually { get("/status").containsKey("players") }
    }

    fun get(path: String) = send(HttpRequest.newBuilder(URI("http://localhost:1337$path")).GET())

    fun post(path: String, body: String = "{}") =
        send(HttpRequest.newBuilder(URI("http://localhost:1337$path")).POST(HttpRequest.BodyPublishers.ofString(body)))

    private fun send(request: HttpRequest.Builder) =
        JsonObject(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body())

    /** Waits up to seconds for the condition, which may throw until it holds. */
    fun eventually(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // Exceptions count as not yet held until the deadline, then the last one is rethrown;
            // a plain false past the deadline fails through check's IllegalStateException.
            val held = try { condition() } catch (e: Exception) { if (System.currentTimeMillis() > end) throw e else false }
            if (held) return
            check(System.currentTimeMillis() < end) { "condition not met within $seconds s" }
            Thread.sleep(100)
        }
    }
}
