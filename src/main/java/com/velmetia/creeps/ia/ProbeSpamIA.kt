/*
 * Connects to the game and closes Vert.x if login fails; otherwise it runs a one-second timer that
 * asks the base for player status and sends SpawnProbe only when both resources meet the probe
 * costs.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.PROBE_BIOMASS
import com.velmetia.creeps.PROBE_MINERAL
import com.velmetia.creeps.agent.action.PlayerStatus
import com.velmetia.creeps.agent.action.spawn.SpawnProbe

/**
 * Logs in, then spawns probes from its base each second the player can pay for one.
 */
class ProbeSpamIA(auth: Auth) : IA(auth) {

    override fun start() {
        super.start()
        connect { init ->
            if (init.error != null) {
                log.error(init.error)
                vertx.close()
            } else {
                log.info("logged in on ${init.startX}, ${init.startY}, ${init.startZ}")
                vertx.setPeriodic(1000) {
                    // Each tick sends its own status request from the base, and any spawn is sent
                    // from that reply, so a spawn never goes out before the status answer arrives.
                    cmd(init.baseId!!, PlayerStatus()) { status ->
                        if (status.minerals >= PROBE_MINERAL && status.biomass >= PROBE_BIOMASS) {
                            cmd(init.baseId!!, SpawnProbe()) { log.info("spawned probe ${it.agentId}") }
                        }
                    }
                }
            }
        }
    }
}
