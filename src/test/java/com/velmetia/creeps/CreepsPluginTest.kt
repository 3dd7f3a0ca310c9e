/*
 * Drives the plugin end to end over real HTTP through TestHost, which starts it once for all
 * tests. Each test uses its own login so the shared players map and world keep their states apart.
 * Assertions read the JSON replies and, for side effects, world blocks and the plugin's players
 * map.
 */
package com.velmetia.creeps

import com.velmetia.creeps.TestHost.eventually
import com.velmetia.creeps.TestHost.get
import com.velmetia.creeps.TestHost.post
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CreepsPluginTest {
    private val world = TestHost.world

    @Test
    fun `init starts each new player on the surface, once per login`() {
        val first = get("/init/route-init-1")
        val second = get("/init/route-init-2")
        assertNull(first.getString("error"))
        assertEquals("route-init-1", first.getString("login"))
        // Each new player starts PLAYER_SPACING further along x, so consecutive inits differ.
        assertNotEquals(first.getInteger("startX"), second.getInteger("startX"))
        val (x, y, z) = listOf("startX", "startY", "startZ").map { first.getInteger(it) }
        // The nexus block sits at the reported start and the block beneath is solid, from init's
        // surface search.
        assertEquals(Material.REDSTONE_BLOCK, world.getBlockAt(x, y, z).type)
        assertTrue(world.getBlockAt(x, y - 1, z).type != Material.AIR)
        val nexus = TestHost.plugin.players["route-init-1"]!!.agents[first.getString("baseId")]!!
        assertEquals("nexus", nexus.codename())
        assertEquals("probe", TestHost.plugin.players["route-init-1"]!!.agents[first.getString("probeId")]!!.codename())

        // A repeated login gets an error and no new agents.
        val again = get("/init/route-init-1")
        assertTrue(again.getString("error").isNotEmpty())
        assertNull(again.getString("baseId"))
    }

    @Test
    fun `command refuses unknown players, agents and opcodes, busy agents and unpaid costs`() {
        val init = get("/init/route-refusals")
        val probe = init.getString("probeId")
        val nexus = init.getString("baseId")
        // Each request fails exactly one of command's checks, taken in its order: player, agent,
        // cost, opcode.
        assertEquals("noplayer", post("/command/nobody/$probe/scan").getString("repcode"))
        assertEquals("noagent", post("/command/route-refusals/nothing/scan").getString("repcode"))
        // A nexus spawn costs more than the starting balances, so it is refused.
        assertEquals("nomoney", post("/command/route-refusals/$nexus/spawn:nexus").getString("repcode"))
        assertEquals("badopcode", post("/command/route-refusals/$probe/fly").getString("repcode"))

        assertEquals("spawn:probe", post("/command/route-refusals/$nexus/spawn:probe").getString("repcode"))
        // Sent right after spawn:probe, while the nexus is still busy for its post time, so it is
        // refused with misses 1.
        val busy = post("/command/route-refusals/$nexus/status")
        assertEquals(listOf("unavailable", 1), listOf(busy.getString("repcode"), busy.getInteger("misses")))
    }

    @Test
    fun `command takes the costs, then the report comes after the action's delay`() {
        val init = get("/init/route-command")
        val nexus = init.getString("baseId")
        val spawn = post("/command/route-command/$nexus/spawn:probe")
        assertEquals("spawn:probe", spawn.getString("repcode"))
        val player = TestHost.plugin.players["route-command"]!!
        // Costs are taken as soon as the command is accepted, before any report exists.
        assertEquals(listOf(PLAYER_START_MINERALS - PROBE_MINERAL, PLAYER_START_BIOMASS - PROBE_BIOMASS), listOf(player.minerals, player.biomass))

        val probe = init.getString("probeId")
        val sphere = post("/command/route-command/$probe/sphere", """{"material":"LAVA"}""").getString("reportId")
        // The sphere waits five ticks, 251 ms, so an immediate lookup finds no report.
        assertEquals("noreport", get("/report/$sphere").getString("repcode"))
        eventually { get("/report/$sphere").getString("repcode") == "sphere" }
        val (x, y, z) = listOf("startX", "startY", "startZ").map { init.getInteger(it) }
        // x + 1 is at offset (1,0,0), inside the radius-2 ball round the probe's start.
        assertEquals(Material.LAVA, world.getBlockAt(x + 1, y, z).type)
        // The spawned id joins the player's agents when the action performs, so polling waits for
        // it.
        eventually { get("/report/${spawn.getString("reportId")}").getString("agentId") in player.agents }
    }

    @Test
    fun `status lists the players`() {
        get("/init/route-status")
        assertTrue(get("/status").getJsonArray("players").contains("route-status"))
    }
}
