/*
 * Serves a Vert.x HTTP API over the players and their agents. Each request's whole body is read,
 * its path is split and routed to init, command, report or status. A command builds a fresh
 * action, charges its cost, marks the agent busy and sets two timers: the first performs the
 * action and stores its report in done, the second frees the agent. Clients poll /report with the
 * reportId the command returns.
 */
package com.velmetia.creeps

import com.velmetia.creeps.agent.Player
import com.velmetia.creeps.agent.Probe
import com.velmetia.creeps.agent.action.Action
import com.velmetia.creeps.agent.action.Mine
import com.velmetia.creeps.agent.action.PlayerStatus
import com.velmetia.creeps.agent.action.Report
import com.velmetia.creeps.agent.action.Scan
import com.velmetia.creeps.agent.action.Scan5
import com.velmetia.creeps.agent.action.SphereAction
import com.velmetia.creeps.agent.action.move.MoveDown
import com.velmetia.creeps.agent.action.move.MoveEast
import com.velmetia.creeps.agent.action.move.MoveNorth
import com.velmetia.creeps.agent.action.move.MoveSouth
import com.velmetia.creeps.agent.action.move.MoveUp
import com.velmetia.creeps.agent.action.move.MoveWest
import com.velmetia.creeps.agent.action.spawn.SpawnNexus
import com.velmetia.creeps.agent.action.spawn.SpawnProbe
import com.velmetia.creeps.agent.action.spawn.SpawnTemplar
import com.velmetia.creeps.response.ActionResponse
import com.velmetia.creeps.response.AgentUnavailableResponse
import com.velmetia.creeps.response.ErrorResponse
import com.velmetia.creeps.response.InitResponse
import com.velmetia.creeps.response.NoSuchAgentResponse
import com.velmetia.creeps.response.NoSuchPlayerResponse
import com.velmetia.creeps.response.NoSuchReportResponse
import com.velmetia.creeps.response.NotEnoughVespeneGas
import com.velmetia.creeps.response.Response
import com.velmetia.creeps.response.StatusResponse
import io.vertx.core.Vertx
import io.vertx.core.json.Json
import io.vertx.core.json.JsonObject
import org.apache.logging.log4j.LogManager
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.plugin.java.JavaPlugin

/**
 * Serves the world to AI players over HTTP on port 1337. Every request, action and timer runs on
 * the HTTP server's one Vert.x context, as world work would on the server's main thread.
 */
class CreepsPlugin : JavaPlugin() {
    private val log = LogManager.getLogger(CreepsPlugin::class.java)
    /**
     * Keyed by login; its size before a player is added picks that player's color and x position
     * in init, so the seventh player, at count 6, is red again.
     */
    val players = HashMap<String, Player>()
    /**
     * Reports by reportId, filled only when a timed action performs, so /report answers noreport
     * until then.
     */
    private val done = HashMap<String, Report>()
    private val colors = listOf("red", "blue", "green", "yellow", "purple", "orange")
    /**
     * Factories, not instances, so each command gets a fresh action with its own random reportId;
     * only sphere reads the body, whose "material" must name a Material constant or valueOf
     * throws.
     */
    private val actions: Map<String, (String) -> Action<*>> = mapOf(
        "movenorth" to { _ -> MoveNorth() },
        "movesouth" to { _ -> MoveSouth() },
        "moveeast" to { _ -> MoveEast() },
        "movewest" to { _ -> MoveWest() },
        "moveup" to { _ -> MoveUp() },
        "movedown" to { _ -> MoveDown() },
        "scan" to { _ -> Scan() },
        "scan5" to { _ -> Scan5() },
        "mine" to { _ -> Mine() },
        "status" to { _ -> PlayerStatus() },
        "sphere" to { body -> SphereAction().apply { material = Material.valueOf(JsonObject(body).getString("material")) } },
        "spawn:nexus" to { _ -> SpawnNexus() },
        "spawn:probe" to { _ -> SpawnProbe() },
        "spawn:templar" to { _ -> SpawnTemplar() },
    )
    lateinit var vertx: Vertx

    private val world get() = server.worlds[0]

    override fun onEnable() {
        vertx = Vertx.vertx()
        vertx.createHttpServer().requestHandler { req ->
            req.bodyHandler { body ->
                val path = req.path().split("/").drop(1)
                val response: Response = when {
                    path[0] == "init" && path.size == 2 -> init(path[1])
                    path[0] == "command" && path.size == 4 -> command(path[1], path[2], path[3], body.toString())
                    path[0] == "report" && path.size == 2 -> done[path[1]] ?: NoSuchReportResponse(path[1])
                    path[0] == "status" -> StatusResponse(players.keys.toList())
                    else -> ErrorResponse("badrequest", "No such route: ${req.path()}")
                }
                req.response().putHeader("content-type", "application/json").end(Json.encode(response))
            }
        }.listen(PORT) {
            if (it.succeeded()) log.info("listening on port $PORT") else log.error("cannot listen on port $PORT", it.cause())
        }
    }

    /** A new player, with its nexus and its probe on the surface, each player at its own place. */
    private fun init(login: String): Response {
        if (login in players) return InitResponse("Login $login is already in play")
        val player = Player(login, colors[players.size % colors.size], PLAYER_START_MINERALS, PLAYER_START_BIOMASS)
        // Players sit PLAYER_SPACING blocks apart along x, all at z 0: the third player starts at
        // x 200.
        val x = players.size * PLAYER_SPACING
        var y = world.maxHeight - 1
        // Walks down from the top until the block below is not AIR, so y is the first free block
        // above the highest solid one; an all-air column stops at 0.
        while (y > 0 && world.getBlockAt(x, y - 1, 0).type == Material.AIR) y--
        val probe = Probe(player, randomId(), Location(world, x.toDouble(), y.toDouble(), 0.0))
        player.agents[probe.id] = probe
        // Called directly, not through command, so the nexus costs nothing, happens at once and
        // stores no report; it acts through the probe registered just above.
        val nexus = SpawnNexus().perform(probe, server, world)
        players[login] = player
        log.info("$login joins on $x, $y, 0")
        return InitResponse(login, player.color, x, y, 0, nexus.agentId, probe.id)
    }

    private fun command(login: String, agentId: String, opcode: String, body: String): Response {
        val player = players[login] ?: return NoSuchPlayerResponse(login)
        val agent = player.agents[agentId] ?: return NoSuchAgentResponse(login, agentId)
        // Incremented before the response is built, so the first refusal reports 1.
        if (agent.busy) return AgentUnavailableResponse(login, agentId, ++agent.misses)
        val action = actions[opcode]?.invoke(body) ?: return ErrorResponse("badopcode", "No such opcode: $opcode")
        // Checks run as player, agent, busy, opcode, cost, so a busy agent is refused even for an
        // unknown opcode; the comparison is strict, so a balance equal to the cost pays.
        if (action.costMineral > player.minerals || action.costBiomass > player.biomass) return NotEnoughVespeneGas(login, agentId)
        player.minerals -= action.costMineral
        player.biomass -= action.costBiomass
        agent.busy = true
        // Vert.x timers need a delay of at least 1 ms, hence the added 1: a zero-tick action waits
        // 1 ms, a one-tick scan 51 ms.
        vertx.setTimer(ticksToMs(action.preExecuteTime) + 1) {
            done[action.reportId] = action.perform(agent, server, world)
            vertx.setTimer(ticksToMs(action.postExecuteTime) + 1) { agent.busy = false }
        }
        return ActionResponse(opcode, action.reportId)
    }

    companion object {
        const val PORT = 1337
        const val PLAYER_SPACING = 100
    }
}
