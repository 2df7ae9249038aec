/*
 * Runs a fixed chain of ELD malfunction and diagnostic checks on a repeating main-looper timer, 60
 * seconds apart by default. Each run does the checks on an IO coroutine in the process lifecycle
 * scope and then re-arms the timer. Turning malfunction detection off in the session ends the
 * loop, and requestSync restarts it. Connection changes are deduplicated and written to the store,
 * and power diagnostics are evaluated on connect.
 */
package com.ut.eld.md

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ut.eld.view.Loggable
import app.debug.ConnectionState
import app.eld2.ConnectionStateStore
import app.eld2.DataTransferMonitorUseCase
import app.eld2.EventEvaluator
import app.eld2.PowerComplianceMalfunctionUseCase
import app.eld2.TimingMalfunctionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location2.MalfunctionDetector
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.session.SessionStore
import eld.state.EldStateManager
import storage.StorageMonitorTask
import eld.md.sync.EngineSyncDurationChecker

class MdEventsManager(
    private val sessionUseCase: SessionStore,
    private val storageMonitorUseCase: StorageMonitorTask,
    private val powerDataDiagnosticsUseCase: EventEvaluator,
    private val powerComplianceMalfunctionUseCase: PowerComplianceMalfunctionUseCase,
    private val engineSyncMalfunctionUseCase: EngineSyncDurationChecker,
    private val timingMulfunctionUseCase: TimingMalfunctionUseCase,
    private val dataTransferMonitorUseCase: DataTransferMonitorUseCase,
    private val connectionStateRepository: ConnectionStateStore,
    private val eldStateManager: EldStateManager,
    private val positioningMulfunctionUseCase: MalfunctionDetector
) : DefaultLifecycleObserver,
    Loggable {
    /**
     * Coroutines launched in this scope belong to the process-wide lifecycle, not to any screen.
     */
    private val lifecycleOwner = ProcessLifecycleOwner.get()

    private val lifecycleScope = lifecycleOwner.lifecycleScope

    /**
     * Set when a run is posted and cleared only when scheduleSync finds malfunctions disabled, so
     * requestSync can tell whether the loop is already running.
     */
    private var scheduled = false

    /**
     * Starts as NA, so the first Connected or non-NA update always reaches its handler.
     */
    private var connectionState = ConnectionState.NA

    private val handler = Handler(Looper.getMainLooper())
    private val syncRunnable = Runnable { runDelayedCheck() }

    private fun cancelPendingSync() {
        // The null token clears everything queued on this handler, and syncRunnable is the only
        // thing posted to it.
        handler.removeCallbacksAndMessages(null) // removes all pending callbacks
    }

    // Runs all malfunction checks in order, then schedules the next run
    private fun runDelayedCheck() {
        // Without a driver and vehicle no checks run, but the timer is still re-armed, so checks
        // begin once the session has both.
        if (sessionUseCase.hasDriverAndVehicle()) {
            lifecycleScope.launch(Dispatchers.IO) {
                eldStateManager.refreshState()
                positioningMulfunctionUseCase.checkMalfunction()
                timingMulfunctionUseCase.check()
                engineSyncMalfunctionUseCase.checkEngineSyncDuration()
                storageMonitorUseCase.execute()
                powerDataDiagnosticsUseCase.evaluate(null, DateTime.now(DateTimeZone.UTC))
                powerComplianceMalfunctionUseCase.checkPowerLoss()
                dataTransferMonitorUseCase.start()
                // Re-arming only after the last check means a new run never starts while the
                // previous one is still in progress.
                scheduleSync()
            }
        } else {
            scheduleSync()
        }
    }

    private fun onConnected() {
        lifecycleScope.launch(Dispatchers.IO) {
            connectionStateRepository.updateConnectionState(ConnectionState.Connected)
            if (eldStateManager.isLocked()) {
                delay(1000)
            }
            powerDataDiagnosticsUseCase.evaluate(null, DateTime.now(DateTimeZone.UTC))
        }
    }

    private fun onDisconnected() {
        lifecycleScope.launch(Dispatchers.IO) {
            connectionStateRepository.updateConnectionState(ConnectionState.Disconnected)
        }
    }

    private fun scheduleSync(delay: Long = 60000L) {
        // Nothing is posted here, which stops the loop until requestSync is called again.
        if (sessionUseCase.isMalfunctionDisabled()) {
            scheduled = false
            return
        }
        // Clearing first keeps at most one pending syncRunnable.
        cancelPendingSync()
        scheduled = true
        handler.postDelayed(syncRunnable, delay)
    }

    fun updateConnectionState(state: ConnectionState) {
        // NA is ignored, so the last known state is kept.
        if (state == ConnectionState.NA) return
        if (state == ConnectionState.Connected) {
            if (connectionState != state) {
                connectionState = state
                onConnected()
            }
        } else {
            if (connectionState != ConnectionState.Disconnected) {
                connectionState = ConnectionState.Disconnected
                onDisconnected()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelPendingSync()
        super.onDestroy(owner)
    }

    /**
     * When the loop is idle, the next run starts after 1000 ms instead of 60000 ms and then
     * continues at the default interval.
     */
    fun requestSync() {
        if (!scheduled) {
            scheduleSync(1000)
        }
    }

    companion object {

    }
}
