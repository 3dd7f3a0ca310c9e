// Stand-in for the Bukkit API's Block, which no registry here serves: one place of the in-memory World.
package org.bukkit.block

import org.bukkit.Material
import org.bukkit.World

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type: Material
        get() = world.typeAt(x, y, z)
        set(value) = world.setTypeAt(x, y, z, value)
}
