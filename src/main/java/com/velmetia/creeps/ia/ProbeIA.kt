/*
 * Builds probe behaviours as chains of continuations: each method hands cmd an action or starts a
 * move, with a callback that runs the next step, so one call sets off a whole walk of commands.
 * onMine can be replaced and starts as ProbeIAOnMine.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.action.Mine
import com.velmetia.creeps.agent.action.Scan5
import com.velmetia.creeps.agent.action.spawn.SpawnReport

/**
 * A probe that mines, converts the blocks round it and founds colonies; each step of a walk is a
 * ProbeIA* class that calls the next.
 */
open class ProbeIA(auth: Auth, loc: Point, id: String) : EntityIA(auth, loc, id) {
    var onMine: (Mine.MineReport) -> Unit = ProbeIAOnMine

    /**
     * With mineToo false nothing is sent and andThen runs at once; otherwise andThen waits until
     * the mine report has gone through onMine.
     */
    fun convert(mineToo: Boolean, andThen: () -> Unit) {
        if (mineToo) {
            cmd(Mine()) {
                onMine(it)
                andThen()
            }
        } else {
            andThen()
        }
    }

    fun convertFlatSquare(mineToo: Boolean, andThen: () -> Unit) = ProbeIAConvertFlatSquare1(this, mineToo, andThen)()

    fun scan5AndConvertBottomUp(mineToo: Boolean, andThen: () -> Unit) =
        cmd(Scan5(), ProbeIAScan5AndConvertBottomUp1(this, andThen, mineToo))

    fun scan5AndConvertTopDown(mineToo: Boolean, andThen: () -> Unit) =
        cmd(Scan5(), ScanTopDownReceiver(this, andThen, mineToo))

    fun mineOneBlockDown(mineToo: Boolean, andThen: () -> Unit) = moveDown {
        scan5AndConvertTopDown(mineToo, andThen)
    }

    /**
     * One step down, then a bottom-up Scan5 pass, after which ProbeIAMineThreeBlockDown1 continues
     * with the caller's flag and andThen.
     */
    fun mineThreeBlockDown(mineToo: Boolean, andThen: () -> Unit) = moveDown {
        scan5AndConvertBottomUp(mineToo, ProbeIAMineThreeBlockDown1(this, mineToo, andThen))
    }

    /**
     * Always mines, and hands the caller's andThen to ProbeIAMineDown1.
     */
    fun mineDown(andThen: () -> Unit) = mineThreeBlockDown(true, ProbeIAMineDown1(this, andThen))

    fun spawnNexus(dest: Point, andThen: (SpawnReport) -> Unit) = goTo(dest, SpawnNexusOnSurface(this, andThen))
}
