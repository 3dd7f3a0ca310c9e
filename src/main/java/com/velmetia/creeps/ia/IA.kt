/*
 * Client logic for an agent on an HTTP game server, run as a Vert.x verticle. connect and status
 * fetch JSON and decode it into a response object. command posts an action to the server and gets
 * back a report id. cmd and commandAndReport wait for the action's tick duration and then call
 * report. report polls the report URL until a result is ready. All requests share one lazily
 * created HttpClient, which needs the verticle's vertx instance, so calls must come after
 * deployment.
 */
package com.velmetia.creeps.ia

import com.velmetia.creeps.agent.BlockStatus
import com.velmetia.creeps.agent.action.Action
import com.velmetia.creeps.agent.action.Report
import com.velmetia.creeps.agent.action.reports
import com.velmetia.creeps.response.ActionResponse
import com.velmetia.creeps.response.InitResponse
import com.velmetia.creeps.response.NoResponse
import com.velmetia.creeps.response.Response
import com.velmetia.creeps.response.StatusResponse
import com.velmetia.creeps.ticksToMs
import io.vertx.core.AbstractVerticle
import io.vertx.core.http.HttpClient
import io.vertx.core.json.Json
import java.nio.charset.StandardCharsets.UTF_8
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

abstract class IA(val login:String, val host:String, val port:Int) : AbstractVerticle() {
  constructor(auth:Auth):this(auth.login, auth.host, auth.port)
  /**
   * Auth lists its fields in a different order from the IA constructor. The secondary constructor
   * copies them by name, so the order does not matter.
   */
  data class Auth(val host:String, val port:Int, val login:String)
  data class Point(val x:Int, val y:Int, val z:Int) {
    // Every coordinate of the BlockStatus must be non-null, or the !! throws NullPointerException.
    constructor(it:BlockStatus) : this(it.x!!, it.y!!, it.z!!)
  }

  val initUrl = "/init/$login"
  val statusUrl = "/status"

  val auth: Auth get() = Auth(host, port, login)
  var client_:HttpClient? = null
  /**
   * The client is created on first access and then reused for every later request.
   */
  val client:HttpClient get() {
    if (client_==null)
      client_=vertx.createHttpClient()
    return client_!!
  }
  val log: Logger = LogManager.getLogger(IA::class.java)

  fun error(message: Any) {
    log.error(message)
  }

  fun status(onStatus:(StatusResponse) -> Unit) {
    client.getNow(port, host, statusUrl) {
      it.exceptionHandler { error(it) }
      it.bodyHandler {
        // The whole body is decoded as a StatusResponse. A decode failure throws inside the body
        // handler and never reaches onStatus.
        onStatus(Json.decodeValue(it.toString(UTF_8), StatusResponse::class.java))
      }
    }
  }

  fun connect(onConnected: (InitResponse)->Unit) {
    client.getNow(port, host, initUrl) {
      it.exceptionHandler{ error(it) }
      it.bodyHandler {
        onConnected(Json.decodeValue(it.toString(UTF_8), InitResponse::class.java))
      }
    }
  }

  data class CommandResult(val timeout:Int, val reportId:String)

  /**
   * Picks the report class by looking up the body's repcode in reports. An unknown repcode makes
   * the !! throw. Unlike report, it makes a single request and never retries.
   */
  fun anyReport(reportId:String, onReport:(Report)->Unit) {
    val uri = "/report/$reportId"
    client.getNow(port, host, uri) {
      it.exceptionHandler{error(it)}
      it.bodyHandler {
        val repcode = it.toJsonObject().getString("repcode")
        onReport(Json.decodeValue(it.toString(UTF_8), reports[repcode]!!))
      }
    }
  }

  /**
   * onError and onDeath default to the logging methods at the end of the class.
   */
  fun <REPORT_TYPE:Report> report(agentId:String, reportId: String, onError: (String)->Unit = this::onError, onDeath: (String)->Unit = this::onDeath,
                                  onReport:(REPORT_TYPE)->Unit
  ) {
    val uri = "/report/$reportId"
    log.trace("$agentId fetching report $reportId")
    client.getNow(port, host, uri) {
      it.exceptionHandler{
        error(it)
        onError("$uri -> ${it.message}")
      }
      it.bodyHandler {
        val repcode = it.toJsonObject().getString("repcode")
        // An empty or missing repcode is only logged here. It still falls into the decode branch
        // below.
        if (repcode.isNullOrEmpty()) {
          log.error("empty repcode: $it")
        }
        var report : Response = NoResponse()
        // Any repcode other than "noreport" is decoded as a finished report; a missing or unknown
        // one fails to decode and goes to onError. Only "noreport" leads to a retry.
        if (repcode != "noreport") {
          try {
            report = Json.decodeValue(it.toString(UTF_8), reports[repcode])
          }
          catch(ex:Exception) {
            log.error("$agentId got exception ${ex.message} while fetching report $reportId")
            onError(ex.message ?: "$ex")
          }
          // A "dead" repcode is passed to onDeath with the text "dead"; onReport is called only
          // with a decoded report.
          if (repcode == "dead") {
            log.error("$agentId is dead, reportId: $reportId")
            onDeath("dead")
          }
          else if (report !is NoResponse) {
            log.trace("$agentId received report for repcode $repcode and reportId: $reportId")
            onReport(report as REPORT_TYPE)
          }
        }
        else {
          // report not ready yet: poll again shortly
          log.trace("$agentId delayed report for reportId: $reportId")
          // Retries reuse the same callbacks and keep polling every 250 ms until the repcode is no
          // longer "noreport".
          vertx.setTimer(250){
            report(agentId, reportId, onError, onDeath, onReport)
          }
        }
      }
    }
  }

  fun <RT:Report> command(agent:String, opcode:String, action:Action<RT>, onAction:(CommandResult)->Long) {
    val uri = "/command/${login}/${agent}/${opcode}"
    client.post(port, host, uri) {
      it.exceptionHandler{error(it)}
      it.bodyHandler {
        val rep = Json.decodeValue(it.toString(UTF_8), ActionResponse::class.java)
        val reportId = rep.reportId
        // On success the timeout is the action's pre plus post execute time, so 2 and 3 give 5
        // ticks.
        if (reportId != "" && reportId != null) {
            log.trace("$agent received response for command $opcode on agent $agent, reportId: $reportId")
          onAction( CommandResult(action.preExecuteTime + action.postExecuteTime, reportId))
        }
        else if (rep.repcode != "noagent") {
          if (rep.error == "unavailable") {
          }
          vertx.setTimer(250) { command(agent, opcode, action, onAction) }
        }
      }
    }.end(action.body())
  }

  /**
   * Waits the action's duration plus 10 ms, then starts polling with report.
   */
  fun <RT:Report> cmd(ag:String, action:Action<RT>, onError: (String)->Unit = this::onError, onDeath: (String)->Unit = this::onDeath, res:(RT)->Unit) =
    command(ag, action.opcode, action) {
      cmdRes ->
      vertx.setTimer(ticksToMs(cmdRes.timeout)+10) {
          report(ag, cmdRes.reportId, onError, onDeath, res)
      }
    }

  /**
   * Same flow as cmd, but the opcode is passed in rather than read from the action, and the margin
   * before polling is 200 ms.
   */
  fun <RT:Report> commandAndReport(ag:String, oc:String, action:Action<RT>, onError: (String)->Unit = this::onError, onDeath: (String)->Unit = this::onDeath, res:(RT)->Unit) =
    command(ag, oc, action) {
      cmdRep ->
      vertx.setTimer(ticksToMs(cmdRep.timeout) + 200) {
        report(ag, cmdRep.reportId, onError, onDeath, res)
      }
    }
  fun onError(msg: String) { log.error(msg) }
  fun onDeath(msg: String) { log.fatal(msg) }
}
