/*
 * Logs in, keeps the base id, probe id and start point, then deploys a PacificatorIA.PioneerNexus
 * seeded with the starting resources. Once that deploy completes, it publishes the nexus id,
 * deploys a Driller for the starting probe and polls player status each second. Whenever both
 * templar costs are covered it spawns a templar and deploys a Wizard for it, and Wizard and
 * Driller chain their moves through callbacks.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.CreepsPlugin
import com.velmetia.creeps.PLAYER_START_BIOMASS
import com.velmetia.creeps.PLAYER_START_MINERALS
import com.velmetia.creeps.TEMPLAR_BIOMASS
import com.velmetia.creeps.TEMPLAR_MINERAL
import com.velmetia.creeps.agent.action.PlayerStatus
import com.velmetia.creeps.agent.action.SphereAction
import com.velmetia.creeps.agent.action.spawn.SpawnTemplar
import io.vertx.core.Vertx
import org.bukkit.Material

class TestAI(auth: IA.Auth) : IA(auth.login, auth.host, auth.port) {

    var pioneerCreated = 0

    var probeId: String? = null
    var nexusId: String? = null

    var baseX: Int? = null
    var baseY: Int? = null
    var baseZ: Int? = null

    override fun start() {
        super.start()
        connect {
            if (it.error != null) {
                log.error(it.error)
                vertx.close()
            } else {
                probeId = it.probeId!!
                nexusId = it.baseId
                baseX = it.startX
                baseY = it.startY
                baseZ = it.startZ
                log.info("logged in on ${baseX}, ${baseY}, ${baseZ}")

                // The current and total resource counters all start at the player start amounts.
                val nexus = PacificatorIA.PioneerNexus(Auth(host, port, login), Point(baseX!!, baseY!!, baseZ!!), nexusId!!)
                nexus.biomass = PLAYER_START_BIOMASS
                nexus.minerals = PLAYER_START_MINERALS
                nexus.totalBiomass = PLAYER_START_BIOMASS
                nexus.totalMinerals = PLAYER_START_MINERALS

                // Everything after this runs in the deploy completion handler, so the nexus is
                // deployed before its id is published and before the Driller or the timer start.
                vertx.deployVerticle(nexus) {
                    vertx.eventBus().publish("/ia/newnexus", nexus.id)
                    val probeIA = Driller(Auth(host, port, login), Point(baseX!!, baseY!!, baseZ!!), probeId!!)
                    probeIA.nexusId = nexusId
                    vertx.deployVerticle(probeIA)

                    // Spawn a templar whenever resources allow
                    vertx.setPeriodic(1000) {
                        cmd(nexusId!!, PlayerStatus()) { status ->
                            if (status.minerals >= TEMPLAR_MINERAL && status.biomass >= TEMPLAR_BIOMASS) {
                                cmd(nexusId!!, SpawnTemplar()) {
                                    // Each Wizard gets the new agent's id and the base point as
                                    // its starting location.
                                    vertx.deployVerticle(Wizard(auth, Point(baseX!!, baseY!!, baseZ!!), it.agentId))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    class Wizard(auth: Auth, loc: Point, id: String) : EntityIA(auth, loc, id) {

        override fun start() {
            // Climbs 20 blocks above the start before entering the endless move-and-cast loop.
            goTo(x, y + 20, z) {
                moveAndBoom()
            }
        }

        fun moveAndBoom() {
            // The next step is called from the SphereAction reply, so each 32-block move waits for
            // the previous cast to answer.
            goTo(x + 32, y, z) {
                cmd(SphereAction().apply {
                    material = Material.LAVA
                }) {
                    moveAndBoom()
                }
            }
        }

    }

    class Driller(auth: Auth, loc: Point, id: String) : ProbeIA(auth, loc, id) {
        var nexusId: String? = null

        override fun start() {
            super.start()
            // One step down happens here, and mineDowm then moves down again before its first
            // depth check.
            goTo(x, y - 1, z) {
                mineDowm {
                }
            }
        }

        fun mineDowm(andThen: () -> Unit) {
            goTo(x, y - 1, z) {
                // The depth check runs after each move. Above 10 it calls convert(true) and
                // recurses from that reply; otherwise andThen runs with no further convert, and
                // start passes an empty one.
                if (y > 10) {
                    convert(true) {
                        mineDowm {
                            andThen()
                        }
                    }
                } else {
                    andThen()
                }
            }
        }

    }

}

fun main(args: Array<String>) {
    val vertx = Vertx.vertx()

    println("Enter AI's login:")
    vertx.deployVerticle(TestAI(IA.Auth("localhost", CreepsPlugin.PORT, readLine() ?: "Pacificator-1.4-beta")))
}
