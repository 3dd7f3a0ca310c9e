/*
 * Checks each agent action against the in-memory world by calling perform on it and then reading
 * both the world and the player's counts. Every report is sent through a Json round trip first, so
 * its fields survive the same decoding the AIs use. The probe starts at 0,64,0, the first air
 * block above the grass layer at 63, and the nexus starts at 5,64,5. Tests that move or mine with
 * the probe change its location and the world, and later steps in the same test build on those
 * changes.
 */
package com.velmetia.creeps.agent.action

import com.velmetia.creeps.agent.Nexus
import com.velmetia.creeps.agent.Player
import com.velmetia.creeps.agent.Probe
import com.velmetia.creeps.agent.Templar
import com.velmetia.creeps.agent.action.move.MoveDown
import com.velmetia.creeps.agent.action.move.MoveEast
import com.velmetia.creeps.agent.action.move.MoveNorth
import com.velmetia.creeps.agent.action.move.MoveReport
import com.velmetia.creeps.agent.action.move.MoveSouth
import com.velmetia.creeps.agent.action.move.MoveUp
import com.velmetia.creeps.agent.action.move.MoveWest
import com.velmetia.creeps.agent.action.spawn.SpawnNexus
import com.velmetia.creeps.agent.action.spawn.SpawnProbe
import com.velmetia.creeps.agent.action.spawn.SpawnReport
import com.velmetia.creeps.agent.action.spawn.SpawnTemplar
import io.vertx.core.json.Json
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.World
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ActionsTest {
    private val world = World("world")
    private val server = Server(listOf(world))
    /**
     * The last two arguments are the player's starting minerals and biomass. The mining test
     * counts its earnings from 100 in each.
     */
    private val player = Player("tester", "red", 100, 100)
    private val probe = Probe(player, "probe", Location(world, 0.0, 64.0, 0.0))
    private val nexus = Nexus(player, "nexus", Location(world, 5.0, 64.0, 5.0))

    /** Each report travels as Json and is decoded by the class its repcode names, as the AIs do. */
    private fun <R : Report> sent(report: R): R {
        // The class looked up by repcode is not typed, so the decoded value needs an unchecked
        // cast back to R.
        @Suppress("UNCHECKED_CAST")
        return Json.decodeValue(Json.encode(report), reports[report.repcode]) as R
    }

    @Test
    fun `a move lands one block over and reports it`() {
        // North is -z and south is +z, east is +x, and up is +y.
        val moves = listOf(MoveNorth() to Triple(0, 0, -1), MoveSouth() to Triple(0, 0, 1), MoveEast() to Triple(1, 0, 0),
            MoveWest() to Triple(-1, 0, 0), MoveUp() to Triple(0, 1, 0), MoveDown() to Triple(0, -1, 0))
        assertEquals(listOf("movenorth", "movesouth", "moveeast", "movewest", "moveup", "movedown"), moves.map { it.first.opcode })
        for ((move, delta) in moves) {
            // Read before perform, because the probe keeps its moved position through the loop.
            // Each expected position is one block from where the last move left it.
            val (x, y, z) = Triple(probe.location.blockX, probe.location.blockY, probe.location.blockZ)
            val report = sent(move.perform(probe, server, world)) as MoveReport
            assertEquals(listOf(x + delta.first, y + delta.second, z + delta.third),
                listOf(probe.location.blockX, probe.location.blockY, probe.location.blockZ), move.opcode)
            // The report holds its coordinates as nullable Longs, so the block coordinates are
            // widened to match.
            assertEquals(listOf<Long?>(probe.location.blockX.toLong(), probe.location.blockY.toLong(), probe.location.blockZ.toLong()),
                listOf(report.x, report.y, report.z))
            assertEquals(listOf("probe", move.reportId), listOf(report.agentId, report.reportId))
        }
    }

    @Test
    fun `moves up and down stop at the world's bounds`() {
        // From y = 1 a move down is refused, and the probe stays at 1.
        probe.location.y = 1.0
        MoveDown().perform(probe, server, world)
        assertEquals(1, probe.location.blockY)
        // At maxHeight, which is 256, a move up leaves the probe where it is.
        probe.location.y = world.maxHeight.toDouble()
        MoveUp().perform(probe, server, world)
        assertEquals(world.maxHeight, probe.location.blockY)
    }

    @Test
    fun `a scan holds its whole cube keyed x,y,z`() {
        // A Scan around 0,64,0 covers a 3×3×3 cube, y 63 to 65, so it has 27 entries. The entry
        // 0,63,0 is the grass just below the probe.
        val scan = sent(Scan().perform(probe, server, world))
        assertEquals(27, scan.info.size)
        assertEquals("GRASS_BLOCK", scan.info["0,63,0"]!!.type)
        assertEquals("AIR", scan.info["1,65,-1"]!!.type)
        assertEquals(listOf(1, 65, -1), scan.info["1,65,-1"]!!.let { listOf(it.x, it.y, it.z) })
        // Scan5 widens the cube to 5×5×5, which is 125 entries over y 62 to 66. Any y below 63 is
        // dirt.
        val scan5 = sent(Scan5().perform(probe, server, world))
        assertEquals(125, scan5.info.size)
        assertEquals("DIRT", scan5.info["-2,62,2"]!!.type)
    }

    @Test
    fun `mining turns the block to air and credits the player`() {
        // Mine clears the block at the probe's own location. At y 10 that block is stone, which
        // pays minerals.
        probe.location.y = 10.0
        val stone = sent(Mine().perform(probe, server, world))
        assertEquals(Material.AIR, world.getBlockAt(0, 10, 0).type)
        assertEquals(listOf(Mine.EARNED, 0), listOf(stone.mineralsEarned, stone.biomassEarned))
        // At y 63 the block is grass, which pays biomass instead. A second mine there finds air
        // and pays nothing.
        probe.location.y = 63.0
        val grass = Mine().perform(probe, server, world)
        assertEquals(listOf(0, Mine.EARNED), listOf(grass.mineralsEarned, grass.biomassEarned))
        val air = Mine().perform(probe, server, world)
        assertEquals(listOf(0, 0), listOf(air.mineralsEarned, air.biomassEarned))
        assertEquals(listOf(100 + Mine.EARNED, 100 + Mine.EARNED), listOf(player.minerals, player.biomass))
    }

    @Test
    fun `a sphere lays its material`() {
        // The sphere is centred on the probe. The point two blocks below lies inside it, and the
        // corner offset 2,2,2 lies outside.
        val report = sent(SphereAction().apply { material = Material.LAVA }.perform(probe, server, world))
        assertEquals("sphere", report.repcode)
        assertEquals(Material.LAVA, world.getBlockAt(0, 64, 0).type)
        assertEquals(Material.LAVA, world.getBlockAt(0, 62, 0).type)
        assertEquals(Material.AIR, world.getBlockAt(2, 66, 2).type)
    }

    @Test
    fun `a spawn registers its agent`() {
        val spawns = listOf(SpawnProbe() to Probe::class.java, SpawnTemplar() to Templar::class.java)
        for ((spawn, kind) in spawns) {
            // Spawns run on the nexus and place the new agent at the nexus's block, 5,64,5.
            val report = sent(spawn.perform(nexus, server, world))
            assertTrue(kind.isInstance(player.agents[report.agentId]), spawn.opcode)
            assertEquals(listOf(5, 64, 5), report.location!!.let { listOf(it.x, it.y, it.z) })
        }
        // SpawnNexus runs on the probe and marks the probe's block with redstone.
        val colony = SpawnNexus().perform(probe, server, world)
        assertTrue(player.agents[colony.agentId] is Nexus)
        assertEquals(Material.REDSTONE_BLOCK, world.getBlockAt(0, 64, 0).type)
    }

    @Test
    fun `a spawn sent to an agent that is no nexus reports its error`() {
        val report: SpawnReport = sent(SpawnProbe().perform(probe, server, world))
        assertTrue(report.error!!.isNotEmpty())
        // The agents built as fields are not in player.agents, so the failed spawn leaves the map
        // empty.
        assertEquals(emptyMap<String, Any>(), player.agents)
    }
}
