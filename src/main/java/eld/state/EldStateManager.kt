/*
 * Tracks the lifetime of the app process so that connection-state records are closed when a
 * process dies without closing them. onServiceUp compares the current pid with the pid saved in
 * SessionStore. A mismatch means the stored open connection belongs to a dead process, so it is
 * closed at the reported exit time or, failing that, at the last ping time. refreshState writes
 * that ping time at most once per interval. A ReentrantLock guards the onServiceUp work, and while
 * it is held, refreshState and queryStateTime return early.
 */
package eld.state

import android.os.Process
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.eld2.ConnectionState
import app.eld2.ConnectionStateStore
import app.session.SessionStore
import app.state2.AppState
import app.time.TimeSource
import com.ut.eld.ProcessExitReasonProvider
import com.ut.eld.view.Loggable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EldStateManager constructor(
  private val sessionDataUseCase: SessionStore,
  private val timeNowUseCase: TimeSource,
  private val processExitReasonProvider: ProcessExitReasonProvider,
  private val connectionStateRepository: ConnectionStateStore,
): Loggable {

  companion object {
    /**
     * 10 seconds, which is 10000 ms.
     */
    private val PING_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10)
  }

  /**
   * This scope is tied to the whole process, not to a screen or service, so launched work is not
   * cancelled along with any one component.
   */
  private val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

  private val lock = ReentrantLock()

  /**
   * Because this starts at construction, the first ping write happens only once more than 10 s
   * have passed since the manager was created.
   */
  private var lastPingTime = System.currentTimeMillis()

  private fun currentPidString(): String {
    return Process.myPid().toString()
  }

  /**
   * A null result means onServiceUp held the lock; it does not mean a zero duration.
   */
  fun queryStateTime(range: LongRange, state: ConnectionState): Long? {
    if (this.lock.isLocked) {
      return null
    }
    return connectionStateRepository.getDurationInRangeByState(range, state)
  }

  fun isLocked(): Boolean {
    return lock.isLocked
  }

  fun refreshState() {
    if (lock.isLocked) {
      logToFile("onPing: locked!")
      return
    }
    // The comparison is strict. With the last ping at 0 ms, a call at 10000 ms does nothing and a
    // call at 10001 ms writes the time.
    if (System.currentTimeMillis() - lastPingTime > PING_INTERVAL_MS) {
      lastPingTime = System.currentTimeMillis()
      log("onPing: ${Process.myPid()}")
      sessionDataUseCase.setLastPidUpTime(timeNowUseCase.utcNow.millis)
    }
  }

  fun onStop() {
    logToFile("onStop: ${Process.myPid()}")
    // The close runs on the IO dispatcher after onStop has already returned.
    lifecycleScope.launch(Dispatchers.IO) {
      connectionStateRepository.endOpenConnection()
    }
  }

  fun onServiceUp() {
    logToFile("onServiceUp: ${currentPidString()}")
    // If an earlier call is still holding the lock, this call is skipped entirely and launches
    // nothing.
    if (lock.isLocked) {
      return
    }
    lifecycleScope.launch(Dispatchers.IO) {
      lock.withLock {
        // A different pid means the previous process died: close its open connection
        if (currentPidString() != sessionDataUseCase.getLastPid()) {
          // This is the last ping time stored by refreshState or by a previous onServiceUp.
          val lastPidUpTimeMs = sessionDataUseCase.getLastPidUpTime()
          // Only the first reported exit reason is used.
          val processExitReason = processExitReasonProvider.reasons.firstOrNull()
          lastPidUpTimeMs?.let {
            logToFile("onServiceUp: detected interruption approx at ${DateTime(it, DateTimeZone.UTC)}")
          }
          processExitReason?.let {
            logToFile("onServiceUp: exit reason ${it.description} at ${it.time}")
          }
          (processExitReason?.time ?: lastPidUpTimeMs?.let {
            DateTime(it, DateTimeZone.UTC)
          })?.let { dateTime ->
            connectionStateRepository.endOpenConnectionAt(dateTime)
          } ?: run {
            logToFile("no time detected for process exit!")
          }
        } else {
          // The same pid means this process is still alive, so the current device state is
          // recorded instead of closing anything.
          connectionStateRepository.updateConnectionState(AppState.deviceState)
        }
        // This removes the current driver's records that are more than one day older than now.
        connectionStateRepository.deleteOlderThanTimeStamp(
          sessionDataUseCase.getDriverId(),
          timeNowUseCase.utcNow.minusDays(1).millis
        )
        // Saving the pid and time last means the next onServiceUp compares against this process.
        sessionDataUseCase.setLastPid(currentPidString())
        sessionDataUseCase.setLastPidUpTime(timeNowUseCase.utcNow.millis)
      }
    }
  }

  /**
   * Every file log line from this class gets a fixed tag so the lines can be found together.
   */
  override fun logToFile(msg: String) {
    super.logToFile("[ELD_STATE_MANAGER]: $msg")
  }
}
