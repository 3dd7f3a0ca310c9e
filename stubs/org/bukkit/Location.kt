// Stand-in for the Bukkit API's Location, which no registry here serves: only the members this project calls.
package org.bukkit

import org.bukkit.block.Block
import kotlin.math.floor

class Location(var world: World?, var x: Double, var y: Double, var z: Double) : Cloneable {
    val blockX: Int get() = floor(x).toInt()
    val blockY: Int get() = floor(y).toInt()
    val blockZ: Int get() = floor(z).toInt()
    val block: Block get() = world!!.getBlockAt(this)

    public override fun clone(): Location = Location(world, x, y, z)
}
