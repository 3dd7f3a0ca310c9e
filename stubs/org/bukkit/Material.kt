// Stand-in for the Bukkit API's Material, which no registry here serves: only the materials this project names.
package org.bukkit

enum class Material { AIR, STONE, COBBLESTONE, DIAMOND_BLOCK, DIRT, GRASS_BLOCK, LAVA, REDSTONE_BLOCK }
