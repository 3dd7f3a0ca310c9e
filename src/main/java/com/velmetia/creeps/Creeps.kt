/*
 * Game-wide constants and helpers: starting balances, the mineral and biomass cost of each
 * spawnable agent, one shared Random, fresh random UUID strings as ids, a Material's enum name,
 * and ticks to milliseconds.
 */
package com.velmetia.creeps

import org.bukkit.Material
import java.util.Random
import java.util.UUID

const val DEFAULT_MOVE_PRETIME = 1

const val PLAYER_START_MINERALS = 100
const val PLAYER_START_BIOMASS = 100

const val PROBE_MINERAL = 20
const val PROBE_BIOMASS = 10
const val TEMPLAR_MINERAL = 40
const val TEMPLAR_BIOMASS = 30
const val NEXUS_MINERAL = 200
const val NEXUS_BIOMASS = 120
const val NEXUS_SPAWNTIME = 20

val random = Random()

fun randomId() = UUID.randomUUID().toString()

fun material(material: Material) = material.name

/** A server tick lasts 50 ms. */
fun ticksToMs(ticks: Int) = ticks * 50L
