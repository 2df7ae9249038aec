/*
 * Writes the odometer and engine hours seen just after login onto the most recent device login
 * event, and stops once a persisted flag is set. Each reading goes through updateLoginBranera,
 * which waits up to ten readings for nonzero engine hours. It then updates the event locally and
 * posts the values to the server when network and session allow. A failed post clears the local
 * values unless the event still needs sync. Once it proceeds and finds the login event, every
 * branch ends by setting the flag, provided a session exists.
 */
package com.ut.eld.view.tab.profile.branera

import com.ut.eld.NetworkStateObserver
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.OdometerParams
import com.ut.eld.view.Loggable
import app.eld4.EventType
import app.events2.EventDao
import app.events2.EventOwner
import app.session.SessionStore
import eld.state.KeyValueStorage
import app.time.TimeSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class BraneraAfterLoginUseCaseImpl(
  private val networkStateObserver: NetworkStateObserver,
  private val sessionDataUseCase: SessionStore,
  private val keyValueStorage: KeyValueStorage,
  private val eldEventsRepository: EventDao,
  private val timeNowUseCase: TimeSource
) : BraneraAfterLoginUseCase, Loggable {
  
  companion object {
    private const val KEY_DID_UPDATE_LOGIN_BRANERA = "key-did-update-login-branera"
    /**
     * Counts readings that had no engine hours; any nonzero engine hours jump the counter straight
     * to this limit.
     */
    private const val MAX_WAIT_ENG_HRS_COUNT = 10
    /**
     * Seven minutes, or 420000 ms; a login event older than this when the check runs is left
     * unchanged.
     */
    private val MAX_DIFF = TimeUnit.MINUTES.toMillis(7)
  }
  
  private var firstOdometer: Double? = null
  /**
   * Never reset, so once it reaches the limit every later call proceeds at once.
   */
  private var waitForEngineHoursCount = 0
  private val lock = ReentrantLock()
  
  private val didUpdateLoginBranera
    get() = keyValueStorage.getBoolean(KEY_DID_UPDATE_LOGIN_BRANERA)
  private val isNetwork
    get() = networkStateObserver.isNetworkAvailable()
  private val isSession
    get() = sessionDataUseCase.hasSession() && sessionDataUseCase.hasDriverAndVehicle()
  
  /**
   * Returns true only if the call result reports success; the request XML and the inspected
   * response are both written to the log file.
   */
  private fun postBranera(
    odometer: Double,
    engineHours: Double
  ): Boolean {
    val params = OdometerParams(sessionDataUseCase.getVehicleId(), odometer, engineHours)
    logToFile(params.logXmlString())
    val r = Resource.fromCall(
      RetrofitManager.getApi().postOdometer(params.toRequestBody(), params.buildCheckSum())
    )
    val response = r.inspect()
    logToFile(response)
    return r.isSuccessfull()
  }
  
  /**
   * Without a session that has a driver and vehicle the flag stays unset, so the next reading runs
   * the whole check again.
   */
  private fun setUpdatedBranera() {
    if (isSession) {
      log("setUpdatedBranera!")
      keyValueStorage.putBoolean(KEY_DID_UPDATE_LOGIN_BRANERA, true)
    }
  }
  
  override fun updateLoginBranera(
    odometer: Double,
    engineHours: Double
  ) {
    if (odometer <= 0.0) {
      logToFile("updateLoginBranera: invalid odometer value")
      return
    }
    // A call arriving while another holds the lock returns at once instead of waiting for it.
    if (lock.isLocked) {
      log("updateLoginBranera: LOCKED!")
      return
    }
    if (didUpdateLoginBranera) return
    try {
      lock.lock()
      log("locking")
      if (firstOdometer == null) {
        log("updateLoginBranera: got first odometer $odometer")
        firstOdometer = odometer
      }
      if (engineHours > 0.0) {
        waitForEngineHoursCount = MAX_WAIT_ENG_HRS_COUNT
        log("updateLoginBranera: got engine hours! $engineHours")
      } else {
        waitForEngineHoursCount++
        log("updateLoginBranera: Waiting for engine hours")
      }
      // Example: nine readings with 0.0 engine hours only raise the counter from 1 to 9; the tenth
      // reaches 10 and proceeds, recording 0.0 engine hours.
      if (waitForEngineHoursCount >= MAX_WAIT_ENG_HRS_COUNT) {
        log("updateLoginBranera: Start!... odometer $odometer, engineHours $engineHours")
        val lastLoginEvent = eldEventsRepository.findRecentForOwner(
                    EventOwner.Device, 1, EventType.SessionLogin).firstOrNull()
        if (lastLoginEvent == null) {
          logToFile("updateLoginBranera: missing last login event")
          // Returning here skips setUpdatedBranera, so the next reading tries again.
          return
        }
        val timeDiffMs: Long = timeNowUseCase.utcNow.millis - lastLoginEvent.time.millis
        // Example: a login 5 minutes ago gives 300000 ms, below 420000, so the event is updated; a
        // login 8 minutes ago is skipped, yet the flag is still set below.
        if (timeDiffMs >= MAX_DIFF) {
          logToFile("updateLoginBranera: Skip. Too big diff[${TimeUnit.MILLISECONDS.toMinutes(timeDiffMs)}]")
        } else {
          logToFile("updating: ODOMETER $odometer ENGINE HOURS $engineHours of the event ${lastLoginEvent.type} ${lastLoginEvent.time.withZone(timeNowUseCase.homeTerminalTimeZone)}")
          eldEventsRepository.updateBranera(lastLoginEvent.id, odometer, engineHours)
          var posted = false
          if (isNetwork && isSession) {
            posted = postBranera(odometer, engineHours)
          }
          if (!posted) {
            logToFile("updateLoginBranera: failed to update remote branera! Clear local? ${lastLoginEvent.needSync.not()}")
            logToFile("updateLoginBranera: reasons: isNetwork $isNetwork, isSession $isSession ")
            // An event still marked needSync keeps the new values; otherwise the local update is
            // undone by writing nulls.
            if (lastLoginEvent.needSync.not()) {
              logToFile("updateLoginBranera: Clear local branera values")
              eldEventsRepository.updateBranera(lastLoginEvent.id, null, null)
            }
          }
        }
        setUpdatedBranera()
      }
    } finally {
      if (lock.isLocked) {
        lock.unlock()
        logToFile("updateLoginBranera: unlocking")
      }
    }
  }
  
  /**
   * Both log overrides prefix every message with the same fixed tag.
   */
  override fun log(msg: String) {
    super.log("[LOGIN_BRANERA]: $msg")
  }
  
  override fun logToFile(msg: String) {
    super.logToFile("[LOGIN_BRANERA]: $msg")
  }
  
}
