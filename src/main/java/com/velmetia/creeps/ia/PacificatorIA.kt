/*
 * Runs a player bot that grows by spawning probes from nexuses and founding new colonies. The
 * top-level verticle logs in, deploys a PioneerNexus and a PioneerProbe for the starting base,
 * then every ten seconds asks one idle nexus for the player's resources and may send it a spawn
 * order whose rank is that nexus's summon count. Nexuses and probes talk only over the event bus:
 * /ia/newnexus registers a nexus, /ia/<nexusId> carries mining reports, /ia/<nexusId>/spawn
 * carries orders and /ia/available closes a spawn cycle. A nexus's first nine spawns become
 * drilling probes near it, and later ones become pioneers that found a new nexus farther away and
 * mine for it.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.PLAYER_START_BIOMASS
import com.velmetia.creeps.PLAYER_START_MINERALS
import com.velmetia.creeps.PROBE_BIOMASS
import com.velmetia.creeps.PROBE_MINERAL
import com.velmetia.creeps.agent.action.PlayerStatus
import com.velmetia.creeps.agent.action.spawn.SpawnProbe
import com.velmetia.creeps.random
import io.vertx.core.json.Json

class PacificatorIA(auth: Auth) : IA(auth.login, auth.host, auth.port) {
    /**
     * Bookkeeping for one nexus: summoning is true while a spawn order is outstanding, and
     * nbSummons counts closed spawn cycles, failed ones included, and becomes the next order's
     * rank. The no-arg constructors here and below let Json.decodeValue build the object before
     * filling its var fields.
     */
    data class NexusStatus(var id: String, var summoning: Boolean, var nbSummons: Int) { constructor() : this("", false, 0) }
    data class SpawnOrder(var type: String, var rank: Int) { constructor() : this("", 0) }
    data class MiningReport(var gainedBiomass: Int, var gainedMinerals: Int) { constructor() : this(0, 0) }

    var probeId: String? = null
    var nexusId: String? = null
    var baseX: Int? = null
    var baseY: Int? = null
    var baseZ: Int? = null

    var pioneerCreated = 0

    /**
     * Probe that mines for a nexus: with nexusId set it reports to that nexus, otherwise
     * fundColony first spawns a new nexus at dest.
     */
    class PioneerProbe(auth: Auth, loc: Point, id: String, val dest: Point) : ProbeIA(auth, loc, id) {
        var nexusId: String? = null

        init {
            log.info("$id\tPioneer probe going to ${dest.x}, ${dest.y}, ${dest.z}")
        }

        override fun start() {
            super.start()
        }

        /**
         * Both branches install onMine so every mining gain is published to the owning nexus's
         * channel, then step to y - 1, scan, and mine downward.
         */
        fun fundColony() {
            if(nexusId == null) {
                spawnNexus(dest, { nexus ->
                    val nexusVerticle = PioneerNexus(auth, Point(nexus.location!!), nexus.agentId)
                    // The nexus is announced only after its deployment completes, so its /ia/<id>
                    // consumers exist before it can receive a spawn order.
                    vertx.deployVerticle(nexusVerticle, { vertx.eventBus().publish("/ia/newnexus", nexusVerticle.id) })
                    log.info("$id\tFunding colony on ${dest.x}, ${dest.y}, ${dest.z}")
                    val url = "/ia/${nexus.agentId}"
                    onMine = {
                        vertx.eventBus().publish(url, Json.encode(MiningReport(it.biomassEarned, it.mineralsEarned)))
                    }
                    goTo(x, y - 1, z, {
                        scan5({
                            mineDown({})
                        })
                    })
                })
            }
            else {
                log.info("$id\tColony already funded on ${dest.x}, ${dest.y}, ${dest.z}")
                val url = "/ia/$nexusId"
                onMine = {
                    vertx.eventBus().publish(url, Json.encode(MiningReport(it.biomassEarned, it.mineralsEarned)))
                }
                goTo(x, y - 1, z, {
                    scan5({
                        mineDown({})
                    })
                })
            }
        }
    }

    // Using an IA to model a beacon may seem quite artificial,
    // but the server offers no other control over beacons than scanning
    class PacificationBeacon(auth: Auth, loc: Point, id: String, val dest: Point) : EntityIA(auth, loc, id) {

    }

    /**
     * Probe that walks to dest and mines straight down from there.
     */
    class DrillingProbe(auth: Auth, loc: Point, id: String, val dest: Point) : ProbeIA(auth, loc, id) {
        override fun start() {
            super.start()
            log.info("$id\tDrilling probe going to ${dest.x}, ${dest.y}, ${dest.z}")
            goTo(dest, {
                mineDown({})
            })
        }
    }


    /**
     * Tracks one nexus's resources from mining reports and carries out spawn orders. biomass and
     * minerals are the current stock, lowered by each spawn, while the totals keep the gross
     * amount gathered.
     */
    class PioneerNexus(auth: Auth, val loc: Point, val id: String) : IA(auth) {
         var biomass = 0
         var minerals = 0
         var totalBiomass = 0
         var totalMinerals = 0
         var spawned = 0
        var spawning = false

        override fun start() {
            super.start()
            vertx.eventBus().consumer<String>("/ia/$id") {
                val report = Json.decodeValue(it.body(), MiningReport::class.java)

                // A sum that would drop below zero is clamped: biomass 3 with a report of -5 gives
                // 0, not -2.
                biomass = if(biomass + report.gainedBiomass >= 0) biomass + report.gainedBiomass else 0
                minerals = if(minerals + report.gainedMinerals >= 0) minerals + report.gainedMinerals else 0

                totalBiomass = if(totalBiomass + report.gainedBiomass >= 0) totalBiomass + report.gainedBiomass else 0
                totalMinerals = if(totalMinerals + report.gainedMinerals >= 0) totalMinerals + report.gainedMinerals else 0

                if(biomass >= PROBE_BIOMASS && minerals >= PROBE_MINERAL)
                {
                }
                log.info("$id total gained is $totalBiomass biomass and $totalMinerals minerals, current: $biomass, $minerals")
            }

            // Only the "probe" order type is handled; any other type is ignored and leaves the
            // order open.
            vertx.eventBus().consumer<String>("/ia/$id/spawn") {
                val order = Json.decodeValue(it.body(), SpawnOrder::class.java)
                when (order.type) {
                    "probe" -> spawnProbe(order.rank)
                }
            }
        }

        fun spawnProbe(rank: Int) {
            cmd(id, SpawnProbe(), {onError(it)}, {onDeath(it)}, { report ->
                if(report.error != null && report.error != "") {
                    log.error(report.error)
                    vertx.eventBus().send("/ia/available", id)
                }
                else {
                    biomass -= PROBE_BIOMASS
                    minerals -= PROBE_MINERAL

                    // For the first probes spawned, we create creeping probes to follow the pattern of the first
                    // wave of spawn
                    if(rank < 9){
                        // Ranks 0 to 7 walk around the nexus on a square of half-width 4 in x and
                        // z, starting at (x, z-4) and ending at (x+4, z-4); rank 8 reuses rank 0's
                        // point.
                        var dest: Point = when (rank) {
                            0 -> Point(loc.x-0, loc.y, loc.z-4)
                            1 -> Point(loc.x-4, loc.y, loc.z-4)
                            2 -> Point(loc.x-4, loc.y, loc.z+0)
                            3 -> Point(loc.x-4, loc.y, loc.z+4)
                            4 -> Point(loc.x-0, loc.y, loc.z+4)
                            5 -> Point(loc.x+4, loc.y, loc.z+4)
                            6 -> Point(loc.x+4, loc.y, loc.z+0)
                            7 -> Point(loc.x+4, loc.y, loc.z-4)
                            8 -> Point(loc.x-0, loc.y, loc.z-4)
                            else -> Point(0,0,0)
                        }

                        val probeVerticle = DrillingProbe(auth, Point(report.location!!), report.agentId, dest)
                        // Drilling probes report nothing, so their gains never reach this nexus's
                        // counters.
                        probeVerticle.onMine = {}
                        // The spawn cycle is closed only once the new probe is deployed.
                        vertx.deployVerticle(probeVerticle, {
                            vertx.eventBus().send("/ia/available", id)
                            spawning = false
                        })
                    }

                    // For the rest, we create pioneers
                    else {
                        // xSign flips with the parity of spawned, and zSign is -1 only while
                        // spawned is 0 or 1.
                        val xSign = if(spawned%2 == 0) -1 else 1
                        val zSign = if(spawned/2 == 0) -1 else 1
                        spawned++
                        val dest = Point(loc.x + xSign*(5 +random.nextInt(30)), loc.y, loc.z + zSign*(5 + random.nextInt(30)))
                        val probeVerticle = PioneerProbe(auth, Point(report.location!!), report.agentId, dest)
                        vertx.deployVerticle(probeVerticle, {
                            vertx.eventBus().send("/ia/available", id)
                            spawning = false
                            // The pioneer has no nexusId, so fundColony spawns a new nexus at
                            // dest.
                            probeVerticle.fundColony()
                        })
                    }
                }
            })
        }
    }

    /**
     * Filled from /ia/newnexus and read by the periodic tick, all on this verticle's own context.
     */
    val nexusMap: MutableMap<String, NexusStatus> = HashMap()

    override fun start() {
        super.start()

        vertx.eventBus().consumer<String>("/ia/newnexus") {
            nexusMap[it.body()] = NexusStatus(it.body(), false, 0)
        }

        vertx.eventBus().consumer<String>("/ia/available") {
            // The id must already be registered: spawn orders go only to ids taken from this map,
            // so their /ia/available replies find an entry.
            nexusMap[it.body()]!!.nbSummons++
            nexusMap[it.body()]!!.summoning = false
        }

        // Every ten seconds at most one idle nexus is picked at random for a resource check.
        vertx.setPeriodic(10000L) {
            // An exception in a tick is printed to stderr instead of propagating out of the timer
            // handler.
            try {
                if (nexusMap.isNotEmpty()) {
                    if (nexusMap.count { !it.value.summoning } > 0) {
                        val keys = nexusMap.filter { !it.value.summoning }.keys.toList()
                        val nexusId = keys[random.nextInt(keys.size)]
                        cmd(nexusId, PlayerStatus()) { report ->
                            log.info("financial report biomass:${report.biomass} / minerals:${report.minerals}")
                            // summoning is checked again because the status reply is asynchronous
                            // and the nexus may have been given an order after it was picked.
                            if (report.biomass >= PROBE_BIOMASS && report.minerals >= PROBE_MINERAL && !nexusMap[nexusId]!!.summoning) {
                                nexusMap[nexusId]!!.summoning = true
                                // The order's rank is the number of cycles this nexus has already
                                // closed.
                                vertx.eventBus().send("/ia/$nexusId/spawn", Json.encode(SpawnOrder("probe", nexusMap[nexusId]!!.nbSummons)))
                            }
                        }
                    }
                }
            }
            catch (t: Throwable) { t.printStackTrace(System.err)}
        }

        // A login error shuts down the whole Vert.x instance.
        connect { logPlayer ->
            if (logPlayer.error != null) {
                log.error(logPlayer.error)
                vertx.close()
            } else {
                probeId = logPlayer.probeId!!
                nexusId = logPlayer.baseId

                // On récupère l'id et la location des structs de départ, pour instancier les verticles correspondants
                baseX = logPlayer.startX
                baseY = logPlayer.startY
                baseZ = logPlayer.startZ

                log.info("logged in on $baseX, $baseY, $baseZ")

                val pNexusVerticle =
                    PioneerNexus(Auth(this.host, this.port, this.login), Point(baseX!!, baseY!!, baseZ!!), nexusId!!)

                // The starting stock is seeded by hand because no mining report covers it.
                pNexusVerticle.biomass = PLAYER_START_BIOMASS
                pNexusVerticle.minerals = PLAYER_START_MINERALS
                pNexusVerticle.totalBiomass = PLAYER_START_BIOMASS
                pNexusVerticle.totalMinerals = PLAYER_START_MINERALS

                // The nexus is registered for the tick only after its deployment completes, and
                // the base probe is deployed after that.
                vertx.deployVerticle(pNexusVerticle, {
                    vertx.eventBus().publish("/ia/newnexus", pNexusVerticle.id)

                    // On deploie la probe
                    val pProbeVerticle = PioneerProbe(
                        Auth(host, port, login), Point(baseX!!, baseY!!, baseZ!!),
                        probeId!!, Point(baseX!!, baseY!!, baseZ!!)
                    )
                    // Setting nexusId makes fundColony skip spawning a nexus, so the starting
                    // probe mines for the base nexus.
                    pProbeVerticle.nexusId = nexusId
                    // The base probe starts working only if its deployment succeeded.
                    vertx.deployVerticle(pProbeVerticle, { deployment ->
                        if (deployment.succeeded()) {
                            pProbeVerticle.fundColony()
                        }
                    })
                })
            }
        }
    }
}
