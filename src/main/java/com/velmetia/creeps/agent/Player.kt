/*
 * A login, its color, its two resource balances and its agents by id.
 */
package com.velmetia.creeps.agent

class Player(val login: String, val color: String, var minerals: Int, var biomass: Int) {
    val agents: MutableMap<String, Agent> = HashMap()
}
