/*
 * Starts each AI the way its users do and checks its effects in the plug-in that TestHost shares
 * across tests. The AI's main is called by reflection with fake stdin and stdout, and the
 * plug-in's players and world are then polled with eventually until the effect shows. Each test
 * uses its own login, so players and agents from one test never count in another. Some tests build
 * an AI verticle directly and deploy it on a fresh Vertx, which skips the launcher.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.NEXUS_BIOMASS
import com.velmetia.creeps.NEXUS_MINERAL
import com.velmetia.creeps.PLAYER_START_BIOMASS
import com.velmetia.creeps.PLAYER_START_MINERALS
import com.velmetia.creeps.PROBE_BIOMASS
import com.velmetia.creeps.PROBE_MINERAL
import com.velmetia.creeps.TestHost
import com.velmetia.creeps.TestHost.eventually
import com.velmetia.creeps.agent.Nexus
import com.velmetia.creeps.agent.Templar
import com.velmetia.creeps.agent.action.Report
import com.velmetia.creeps.agent.action.ScanReport
import com.velmetia.creeps.response.StatusResponse
import io.vertx.core.Vertx
import org.bukkit.Location
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Each AI as its users start it: its main class, what they type, the plug-in on port 1337. */
class AIsTest {
    /**
     * Joins the typed answers with newlines and ends with a trailing one, so each answer reads as
     * a full line. Stdout is restored in finally even when main throws, and the captured output is
     * returned.
     */
    private fun run(mainClass: String, vararg typed: String): String {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setIn(ByteArrayInputStream(typed.joinToString("\n", postfix = "\n").toByteArray()))
        System.setOut(PrintStream(out, true))
        try {
            Class.forName(mainClass).getMethod("main", Array<String>::class.java).invoke(null, arrayOf<String>())
        } finally {
            System.setOut(stdout)
        }
        return out.toString()
    }

    private fun player(login: String) = TestHost.plugin.players[login]!!

    /**
     * The first Nexus among the player's agents is its starting base. This throws if the player
     * has none.
     */
    private fun start(login: String): Location = player(login).agents.values.first { it is Nexus }.location

    private fun block(at: Location, dx: Int, dy: Int, dz: Int) = TestHost.world.getBlockAt(at.blockX + dx, at.blockY + dy, at.blockZ + dz).type

    @Test
    fun `the launcher lists its AIs and falls back to the pacificator, whose pioneer mines and whose nexus spawns a probe`() {
        // "help" prints the AI names one per line. The unknown name "no-such-ai" then makes the
        // launcher fall back to the pacificator.
        val printed = run("com.velmetia.creeps.ia.AILauncherKt", "pacified", "help", "no-such-ai")
        assertTrue(printed.contains("pacificator\nspam\n"), printed)
        // A player starts with two agents, so more than two means something was spawned.
        eventually(30) { player("pacified").agents.size > 2 }
        // The air three blocks under the start shows that the pioneer mined there. The biomass
        // above start minus a probe's price shows that mining paid back.
        assertEquals(Material.AIR, block(start("pacified"), 0, -3, 0))
        assertTrue(player("pacified").biomass > PLAYER_START_BIOMASS - PROBE_BIOMASS)
    }

    @Test
    fun `the spam AI spawns probes while the player can pay`() {
        run("com.velmetia.creeps.ia.AILauncherKt", "spammer", "spam")
        // Integer division gives the number of probes the player can pay for. If minerals were 100
        // and a probe cost 30, that would be 3 probes with 10 minerals left.
        val probes = PLAYER_START_MINERALS / PROBE_MINERAL
        eventually(30) { player("spammer").agents.size == 2 + probes }
        assertEquals(PLAYER_START_MINERALS - probes * PROBE_MINERAL, player("spammer").minerals)
    }

    @Test
    fun `the test AI's templar rises, moves east and casts a lava sphere`() {
        run("com.velmetia.creeps.ia.TestAIKt", "wizard")
        eventually { player("wizard").agents.values.any { it is Templar } }
        eventually(60) { block(start("wizard"), 32, 20, 0) == Material.LAVA }
        assertEquals(Material.AIR, block(start("wizard"), 0, -2, 0))
    }

    @Test
    fun `a pioneer with no nexus goes to the surface of its place and founds a colony there`() {
        // The init response gives the start coordinates and probe id that the pioneer is built
        // from.
        val init = TestHost.get("/init/colonist")
        // The player is given exactly one nexus's price.
        player("colonist").minerals = NEXUS_MINERAL
        player("colonist").biomass = NEXUS_BIOMASS
        val (x, y, z) = listOf("startX", "startY", "startZ").map { init.getInteger(it) }
        // The pioneer's target is three blocks east of the start at the same height.
        val pioneer = PacificatorIA.PioneerProbe(IA.Auth("localhost", 1337, "colonist"), IA.Point(x, y, z), init.getString("probeId"), IA.Point(x + 3, y, z))
        val vertx = Vertx.vertx()
        val announced = CompletableFuture<String>()
        // The consumer is registered before deployment, so the /ia/newnexus announcement cannot be
        // missed.
        vertx.eventBus().consumer<String>("/ia/newnexus") { announced.complete(it.body()) }
        // fundColony is called only once the verticle is deployed.
        vertx.deployVerticle(pioneer) { pioneer.fundColony() }
        eventually(20) { player("colonist").agents.values.count { it is Nexus } == 2 }
        assertEquals(Material.REDSTONE_BLOCK, TestHost.world.getBlockAt(x + 3, y, z).type)
        // The announced id must be a Nexus registered to the player.
        assertTrue(player("colonist").agents[announced.get(5, TimeUnit.SECONDS)] is Nexus)
    }

    @Test
    fun `a nexus sends its pioneers from rank 9 on to alternate sides`() {
        val init = TestHost.get("/init/settler")
        val x = init.getInteger("startX")
        val nexus = PacificatorIA.PioneerNexus(IA.Auth("localhost", 1337, "settler"), IA.Point(x, init.getInteger("startY"), 0), init.getString("baseId"))
        val vertx = Vertx.vertx()
        vertx.deployVerticle(nexus) { nexus.spawnProbe(9); nexus.spawnProbe(9) }
        // Comparing each agent's blockX with the base gives -1, 0 or 1. Both -1 and 1 mean probes
        // went to each side.
        eventually(20) { player("settler").agents.values.map { it.location.blockX.compareTo(x) }.containsAll(listOf(-1, 1)) }
        vertx.close()
    }

    @Test
    fun `an IA reads the server's status and any report, decoded`() {
        val init = TestHost.get("/init/reader")
        // The scan is posted, then the report is polled until the server holds it.
        val reportId = TestHost.post("/command/reader/${init.getString("probeId")}/scan").getString("reportId")
        eventually { TestHost.get("/report/$reportId").getString("repcode") == "scan" }
        val report = CompletableFuture<Report>()
        val status = CompletableFuture<StatusResponse>()
        // An empty anonymous subclass gives a bare IA with only the base reading calls.
        val ia = object : IA(Auth("localhost", 1337, "reader")) {}
        Vertx.vertx().deployVerticle(ia) {
            ia.anyReport(reportId) { report.complete(it) }
            ia.status { status.complete(it) }
        }
        // A scan covers 27 blocks, the same 3×3×3 cube as in the action tests.
        assertEquals(27, (report.get(5, TimeUnit.SECONDS) as ScanReport).info.size)
        assertTrue("reader" in status.get(5, TimeUnit.SECONDS).players)
    }
}
