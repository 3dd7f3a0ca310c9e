// Stand-in for the Bukkit API's Particle, which no registry here serves: only the particles this project names.
package org.bukkit

enum class Particle { VILLAGER_HAPPY, HEART }
