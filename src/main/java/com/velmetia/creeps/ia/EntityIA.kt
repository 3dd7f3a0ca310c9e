/*
 * Drives one remote entity through asynchronous commands, keeping its block position locally and
 * caching the blocks its scans return. No method returns a result: each one sends a command and
 * continues in a callback, so sequences are built by nesting continuations. Scans fill the block
 * map, moves change x/y/z only once the step's report arrives, and goTo and moveToSurface repeat
 * single-axis moves from inside those callbacks until the target or condition is reached.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.BlockStatus
import com.velmetia.creeps.agent.action.Action
import com.velmetia.creeps.agent.action.PlayerStatus
import com.velmetia.creeps.agent.action.Report
import com.velmetia.creeps.agent.action.Scan
import com.velmetia.creeps.agent.action.Scan5
import com.velmetia.creeps.agent.action.ScanReport
import com.velmetia.creeps.agent.action.move.MoveDown
import com.velmetia.creeps.agent.action.move.MoveEast
import com.velmetia.creeps.agent.action.move.MoveNorth
import com.velmetia.creeps.agent.action.move.MoveReport
import com.velmetia.creeps.agent.action.move.MoveSouth
import com.velmetia.creeps.agent.action.move.MoveUp
import com.velmetia.creeps.agent.action.move.MoveWest
import com.velmetia.creeps.material
import org.bukkit.Location
import org.bukkit.Material

/**
 * x, y and z are local bookkeeping. Nothing shown re-reads them from the server; only the move
 * callbacks change them.
 */
open class EntityIA(
    login: String,
    host: String,
    port: Int,
    val id: String,
    var x: Int = 0,
    var y: Int = 0,
    var z: Int = 0,
) : IA(login, host, port) {
    constructor(auth: Auth, loc: Point, id: String) : this(
        auth.login,
        auth.host,
        auth.port,
        id,
        loc.x,
        loc.y,
        loc.z
    )

    val point get() = Point(x, y, z)
    /**
     * Only scan3 and scan5 write to this map. A later scan overwrites entries at the same points,
     * and nothing shown removes entries.
     */
    val blocks: MutableMap<Point, BlockStatus> = HashMap()
    fun block(x: Int, y: Int, z: Int): BlockStatus? = blocks[Point(x, y, z)]
    fun block(point: Point): BlockStatus? = blocks[point]
    fun block(loc: Location): BlockStatus? = blocks[Point(loc.blockX, loc.blockY, loc.blockZ)]
    /**
     * Needs both the current cell and the one below it in the cache, and scans first if either is
     * missing. In air above air it steps down, in air above a non-air block it calls andThen, and
     * inside a non-air block it steps up. Example: in air at y=70, with air at 69 and stone at 68,
     * it moves to 69 and then calls andThen.
     */
    fun moveToSurface(andThen: () -> Unit) {
        if (blocks.containsKey(point) && blocks.containsKey(Point(x, y - 1, z))) {
            if (blocks[point]!!.type == material(Material.AIR)) {
                val block = block(x, y - 1, z)!!
                if (block.type == material(Material.AIR)) {
                    goTo(x, y - 1, z) {
                        moveToSurface(andThen)
                    }
                } else {
                    andThen()
                }
            } else {
                goTo(x, y + 1, z) {
                    moveToSurface(andThen)
                }
            }
        } else {
            scan3 {
                moveToSurface(andThen)
            }
        }
    }

    fun scan3(andThen: () -> Unit) {
        cmd(Scan()) {
            log.info("$id\t" + "scan")
            it.info.forEach {
                val (x, y, z) = it.key.split(",")
                val point = Point(
                    x.toDouble().toInt(),
                    y.toDouble().toInt(),
                    z.toDouble().toInt()
                )
                blocks[point] = it.value
            }
            andThen()
        }
    }

    fun scan5(andThen: () -> Unit) {
        // Unlike scan3, this calls the inherited cmd with the id directly, so the onError and
        // onDeath handlers of the local wrapper are not attached here.
        cmd(id, Scan5()) {
            log.info("$id\t" + "scan5")
            it.info.forEach {
                val (x, y, z) = it.key.split(",")
                val point = Point(
                    x.toDouble().toInt(),
                    y.toDouble().toInt(),
                    z.toDouble().toInt()
                )
                blocks[point] = it.value
            }
            andThen()
        }
    }

    /**
     * The command is always sent, but the local y only changes after the report and is capped at
     * 256; moveDown keeps it at 1 or above.
     */
    fun moveUp(andThen: () -> Unit) = commandAndReport(id, "moveup", MoveUp()) {
        if (y < 256) y++
        andThen()
    }

    fun moveDown(andThen: () -> Unit) = commandAndReport(id, "movedown", MoveDown()) {
        if (y > 1) y--
        andThen()
    }

    /**
     * North lowers z, south raises z, east raises x and west lowers x.
     */
    fun moveNorth(andThen: () -> Unit) = commandAndReport(id, "movenorth", MoveNorth()) {
        z--
        andThen()
    }

    fun moveSouth(andThen: () -> Unit) = commandAndReport(id, "movesouth", MoveSouth()) {
        z++
        andThen()
    }

    fun moveEast(andThen: () -> Unit) = commandAndReport(id, "moveeast", MoveEast()) {
        x++
        andThen()
    }

    fun moveWest(andThen: () -> Unit) = commandAndReport(id, "movewest", MoveWest()) {
        x--
        andThen()
    }

    /**
     * Sends a new PlayerStatus request from each reply, with no delay, until both minerals and
     * biomass reach their costs.
     */
    fun waitForMoney(costBiomass: Int, costMinerals: Int, andThen: () -> Unit) {
        cmd(PlayerStatus()) {
            log.info("$id\t" + "status" + "\t" + "m: ${it.minerals}" + " " + "\t" + "B: ${it.biomass}")
            if (it.minerals >= costMinerals && it.biomass >= costBiomass) {
                andThen()
            } else {
                waitForMoney(costBiomass, costMinerals, andThen)
            }
        }
    }

    /**
     * Sends an action for this entity's id and routes errors to onError and deaths to onDeath.
     */
    fun <RT : Report> cmd(action: Action<RT>, res: (RT) -> Unit) {
        cmd(
            id,
            action,
            {
                onError(it)
            },
            {
                onDeath(it)
            },
            res)
    }

    fun goTo(dest: Point, eachStepDo: (() -> Unit) -> Unit, andThen: () -> Unit) = goTo(dest.x, dest.y, dest.z, eachStepDo, andThen)
    /**
     * Takes one step, then passes eachStepDo a continuation that resumes the walk, so eachStepDo
     * must call it or the walk stops. The x axis is finished first, then y, then z. Example: from
     * (0,0,0) to (1,0,-1) it moves east, then north, then runs andThen.
     */
    fun goTo(x: Int, y: Int, z: Int, eachStepDo: (() -> Unit) -> Unit, andThen: () -> Unit) {
        log.info("$id\t" + "move" + "\t" + "$x, $y, $z" + "\t" + "${this.x}, ${this.y}, ${this.z}")
        if (x > this.x) {
            moveEast {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else if (x < this.x) {
            moveWest {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else if (y > this.y) {
            moveUp {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else if (y < this.y) {
            moveDown {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else if (z > this.z) {
            moveSouth {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else if (z < this.z) {
            moveNorth {
                eachStepDo { goTo(x, y, z, eachStepDo, andThen) }
            }
        } else {
            andThen()
        }
    }

    fun goTo(dest: Point, andThen: () -> Unit) = goTo(dest.x, dest.y, dest.z, andThen)
    /**
     * The same axis order as the hooked overload, but each step's callback starts the next goTo
     * directly, and andThen runs once all three coordinates match.
     */
    fun goTo(x: Int, y: Int, z: Int, andThen: () -> Unit) {
        log.info("$id\t" + "move" + "\t" + "$x, $y, $z" + "\t" + "${this.x}, ${this.y}, ${this.z}")
        if (x > this.x) {
            moveEast {
                goTo(x, y, z, andThen)
            }
        } else if (x < this.x) {
            moveWest {
                goTo(x, y, z, andThen)
            }
        } else if (y > this.y) {
            moveUp {
                goTo(x, y, z, andThen)
            }
        } else if (y < this.y) {
            moveDown {
                goTo(x, y, z, andThen)
            }
        } else if (z > this.z) {
            moveSouth {
                goTo(x, y, z, andThen)
            }
        } else if (z < this.z) {
            moveNorth {
                goTo(x, y, z, andThen)
            }
        } else {
            andThen()
        }
    }
}
