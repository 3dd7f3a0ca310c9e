// Stand-in for the Bukkit API's World, which no registry here serves: an in-memory world of plain layers
// (stone below, dirt, a grass top, air above) and a map of the blocks that were changed. Particles draw nothing.
package org.bukkit

import org.bukkit.block.Block
import java.util.concurrent.ConcurrentHashMap

class World(val name: String) {
    val maxHeight = 256
    private val changed = ConcurrentHashMap<List<Int>, Material>()

    fun getBlockAt(x: Int, y: Int, z: Int) = Block(this, x, y, z)
    fun getBlockAt(location: Location) = getBlockAt(location.blockX, location.blockY, location.blockZ)

    internal fun typeAt(x: Int, y: Int, z: Int) = changed[listOf(x, y, z)] ?: when {
        y < 60 -> Material.STONE
        y < 63 -> Material.DIRT
        y == 63 -> Material.GRASS_BLOCK
        else -> Material.AIR
    }

    internal fun setTypeAt(x: Int, y: Int, z: Int, type: Material) {
        changed[listOf(x, y, z)] = type
    }

    fun spawnParticle(particle: Particle, location: Location, count: Int) {}
}
