package com.velmetia.creeps.agent

import org.bukkit.Location

abstract class Agent(val player: Player, val id: String, val location: Location) {
    /** Busy while an action is pending or its post-execute time runs; misses counts the refused commands. */
    var busy = false
    var misses = 0

    abstract fun codename(): String
}

class Nexus(player: Player, id: String, location: Location) : Agent(player, id, location) {
    override fun codename() = "nexus"
}

class Probe(player: Player, id: String, location: Location) : Agent(player, id, location) {
    override fun codename() = "probe"
}

class Templar(player: Player, id: String, location: Location) : Agent(player, id, location) {
    override fun codename() = "templar"
}
