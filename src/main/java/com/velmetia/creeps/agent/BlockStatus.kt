/*
 * Captures a block's coordinates and material name as a plain record for reports.
 */
package com.velmetia.creeps.agent

import com.velmetia.creeps.material
import org.bukkit.block.Block

data class BlockStatus(var x: Int? = null, var y: Int? = null, var z: Int? = null, var type: String? = null)

fun Block.status() = BlockStatus(x, y, z, material(type))
