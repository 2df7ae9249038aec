/*
 * Tracks connection, engine power and speed from the vehicle device to derive a motion state, log
 * duty events, drive a driving UI and clear the personal-conveyance or yard-moves mode held in
 * BelteTiaState. Device callbacks arrive through DeviceEventListener; each connection change may
 * start a background logging loop and swap between two HandlerThread watchers. Each watcher
 * re-posts itself every second and feeds onSpeedUpdate: the connected one with AppState.speed, the
 * disconnected one with 0. Resets triggered by reconnection or engine power-on run on the main
 * looper 50 ms later. invalidate() tears the threads and state down, and startWatcher refuses to
 * restart for 10 s afterwards.
 */
package app.state3

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import app.debug.ConnectionState
import app.state2.AppState
import app.driver.isEld
import vehicle2.MotionState
import app.eld.event.DutyEventTypes
import app.eld2.isStale
import app.eld4.EventType
import beltetia.BelteTiaState
import beltetia.BelteTiaType
import vehicle2.PowerState
import adapter.UpdateState
import com.ut.eld.App
import com.ut.eld.EldEventTypeOld
import com.ut.eld.data.UserData
import com.ut.eld.services.DevicesService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import java.util.concurrent.TimeUnit

/**
 * The overrides not declared in DeviceEventListener (showEld, hideEld, dismissEld, setUiStarter,
 * invalidate) come from EldUiController.
 */
class BelteTiaManager(
    private val app: App, private val motionRepository: MotionStateRepository
) : EldUiController, DeviceEventListener {

    companion object {
        /**
         * 60,000 ms; logDutyEventIfNeeded waits at least this long before retrying a duty event it
         * already tried to log.
         */
        private val RESET_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1)
        private var watcherEnabled = true
        /**
         * 120,000 ms; the connected watcher treats a positive speed as suspicious once the last
         * onSpeedChanged call is older than this.
         */
        private val LONG_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Reads the clock on every access, so two uses in one expression can differ by a few
     * milliseconds.
     */
    private val now get() = System.currentTimeMillis()
    /**
     * Minutes the vehicle must stay in MotionStop before drive confirmation is considered: 5 min =
     * 300,000 ms.
     */
    private val idleThresholdMinutes: Long
        get() = 5L
    private val belteTiaUseCase: BelteTiaState
        get() = belteTiaLazy
    /**
     * Resolved once, on first use, from app.belteTiaUseCase; drivingEventType below reads
     * app.belteTiaUseCase on every access instead.
     */
    private val belteTiaLazy: BelteTiaState by lazy { app.belteTiaUseCase }
    val currentDutyEventType: EventType get() = UserData.currentDutyEventType
    private val drivingEventType: EldEventTypeOld get() = app.belteTiaUseCase.eldEventType

    /**
     * Set through showEld; null until then and again after invalidate.
     */
    private var drivingUi: DrivingDialog? = null
    private var uiStarter: DrivingUiStarter? = null
    /**
     * Leaves NA only when a Connected state arrives (see onDeviceStateChanged).
     */
    private var deviceState = ConnectionState.NA
    /**
     * Leaves Na only when PowerOn arrives (see onEngineStateChanged).
     */
    private var engineState: PowerState = PowerState.Na
    private var vehicleState: MotionState = MotionState.Na
    /**
     * Loop condition for watcherLoop; stopWatcher clears it.
     */
    private var watcherRunning = true
    private var watcherThread: HandlerThread? = null
    /**
     * Start of the current stop period, 0 when unset; checkNeedsDriveConfirmation measures the
     * 5-minute threshold from here.
     */
    private var stoppedSinceMs = 0L
    /**
     * Time of the last startDriving request made while no UI was registered; limits such requests
     * to one per 5 s.
     */
    private var drivingPromptMs = 0L
    private var lastSpeed = 0F
    /**
     * Positive-speed samples since speed was last logged; a log is written on the 250th.
     */
    private var speedSampleCount = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from posting the reset until runPcYmReset runs, so repeated triggers post only one
     * reset.
     */
    private var resetScheduled = false
    private var invalidationReason: String = ""
    /**
     * Time speed first dropped below the threshold; used to require 3 s of low speed before
     * MotionStop.
     */
    private var idleSinceMs: Long = 0L
    private var confirmDialogShownMs: Long = 0
    /**
     * -1 until invalidate runs; startWatcher compares against it.
     */
    private var invalidatedAtMs = -1L
    /**
     * Time of the last driving-type event attempt; -1 lets the next attempt log without waiting
     * RESET_INTERVAL_MS.
     */
    private var lastDrivingLogMs = -1L
    private var lastDutyOnLogMs = -1L
    private var connectedThread: HandlerThread? = null
    private var connectedHandler: Handler? = null
    private var disconnectedHandler: Handler? = null
    private var disconnectedThread: HandlerThread? = null
    /**
     * Limits the suspicious-speed log lines to one burst per 30 s.
     */
    private var lastSuspiciousSpeedMs = 0L
    /**
     * Starts at -1 so the first loop pass logs immediately.
     */
    private var watcherLogCount = -1
    /**
     * 0 until the first onSpeedChanged; the connected watcher skips the staleness check while it
     * is 0.
     */
    private var lastSpeedUpdateMs = 0L
    private var resetScheduledMs = -1L


    /**
     * Runs on the main looper 50 ms after postDelayPcYmReset.
     */
    private val pcYmResetRunnable = Runnable {
        runPcYmReset()
    }

    // While connected: restarts the device service if speed is reported but engine hours and odometer are stale
    private val connectedWatcher = object : Runnable {
        override fun run() {
            val speed = AppState.speed
            // Example: last onSpeedChanged at t, this tick at t+125 s with speed 40 passes the
            // check; at t+90 s it does not.
            if (speed > 0F && lastSpeedUpdateMs > 0L && now - lastSpeedUpdateMs >= LONG_INTERVAL_MS) {
                val eldDataEntity = app.eldDataUseCase.getEngineHoursReading()
                val isEngineHoursInvalid = eldDataEntity.isStale(app.timeUseCase)
                val isOdometerInValid = app.eldDataUseCase.getOdometerReading().isStale(app.timeUseCase)
                if (lastSuspiciousSpeedMs == 0L || now - lastSuspiciousSpeedMs >= 30000) {
                    lastSuspiciousSpeedMs = System.currentTimeMillis()
                    logToFile("connectedSpeedWatcherRunnable: Suspicious SPEED value. Received more then $LONG_INTERVAL_MS ms ago")
                    logToFile("connectedSpeedWatcherRunnable: isEngineHoursInValid $isEngineHoursInvalid")
                    logToFile("connectedSpeedWatcherRunnable: isOdometerInValid $isOdometerInValid")
                }
                // A restart needs both readings stale; one stale reading is only logged.
                if (isEngineHoursInvalid && isOdometerInValid) {
                    val isFwUpdateRunning =
                        app.sollaRiaProvider.firmwareUpdateState().value is UpdateState.InProgress
                    if (!isFwUpdateRunning) {
                        logEld("connectedSpeedWatcherRunnable: restarting device service")
                        DevicesService.restart(app)
                    } else {
                        logEld("connectedSpeedWatcherRunnable: Skipping restart due to firmware update")
                    }
                }
            }
            // Runs on every tick whether or not data is stale, so while connected, motion tracking
            // follows this 1 s poll of AppState.speed, not onSpeedChanged.
            app.eldStateManager.refreshState()
            onSpeedUpdate(speed.toFloat())
            // After destroyConnectedWatcher nulls the handler, the safe call ends the chain.
            connectedHandler?.postDelayed(this, 1000)
        }
    }
    /**
     * While not connected, feeds speed 0 every second so the vehicle is seen as stopped; once
     * deviceState is Connected, it stops re-posting itself.
     */
    private val disconnectedWatcher = object : Runnable {
        override fun run() {
            if (deviceState != ConnectionState.Connected) {
                app.eldStateManager.refreshState()
                // Logs the time elapsed since stoppedSinceMs as minutes and seconds.
                Logger.d(
                    "ELDManager",
                    "[WATCHER] :: watch! ${DateTimeUtil.formatMmSs(now - stoppedSinceMs)}"
                )
                onSpeedUpdate(0F)
                disconnectedHandler?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * watcherLoop blocks, so it occupies the watcher thread until watcherRunning turns false.
     */
    private val watcherRunnable = Runnable {
        watcherLoop()
    }

    init {
        watcherEnabled = false
    }

    // Logs the device conditions about once a minute while the watcher is running
    private fun watcherLoop() {
        while (watcherRunning) {
            try {
                // Logs on the first pass and then every 60 one-second sleeps, roughly once a
                // minute.
                if (watcherLogCount == -1 || watcherLogCount == 60) {
                    watcherLogCount = 0
                    logToFile("watcherRunnable: SPD: ${AppState.speed}, ODO: ${AppState.odometer}, ENGH: ${AppState.engineHours}, DS: $deviceState, EV: ${currentDutyEventType}")
                    app.deviceConditionsLogger.log()
                }
                watcherLogCount += 1
                Thread.sleep(1000)
            } catch (interruptedException: InterruptedException) {
                // stopWatcher clears watcherRunning before interrupting, so the interrupt ends the
                // sleep and the loop condition then fails.
                Thread.currentThread().interrupt()
            }
        }
        // Returns at once if stopWatcher already ran from another thread.
        stopWatcher()
    }

    private fun hasSession(): Boolean {
        return app.sessionDataUseCase.hasSession()
    }

    private fun logEld(msg: String) {
        Logger.d("ELDManager", "[ELD] :: $msg")
    }

    private fun logToFile(msg: String) {
        Logger.logToFileNew("ELDManager", "[ELD] :: $msg")
    }

    private fun logResetPc(msg: String) {
        logToFile("[YM_PC_RESET] :: $msg")
    }

    /**
     * Example: lastSpeed 30 then 32 gives diff 2, so [ACCELERATING] is logged and the counter
     * reset; 30 then 30.5 logs nothing. A zero sample is stored as lastSpeed, so the next positive
     * sample is not compared.
     */
    private fun updateSpeedCounters(speed: Float) {
        if (speed > 0F) {
            speedSampleCount++
            if (speedSampleCount == 250) {
                logToFile("[SPD] -> $speed")
                speedSampleCount = 0
            }
            if (lastSpeed != 0F) {
                val diff = absoluteValue(lastSpeed - speed)
                if (lastSpeed != speed && diff > 1) {
                    val label =
                        if (lastSpeed < speed) "[ACCELERATING]" else "[DECELERATING]"
                    logEld("[SPD] $label -> $speed mph")
                    speedSampleCount = 0
                }
            }
        }
        lastSpeed = speed
    }

    private fun runPcYmReset() {
        logResetPc("$invalidationReason :: runnable run!")
        resetPcOrYardMoves(invalidationReason)
        // Cleared after the reset so a later trigger can schedule again.
        resetScheduled = false
    }

    /**
     * With no UI, startDriving is requested at most once per 5 s; with a UI, the throttle is
     * cleared and startDriving is requested only if the UI is hidden.
     */
    private fun startDrivingIfNeeded() {
        if (drivingUi == null) {
            if (drivingPromptMs != 0L && ((now - drivingPromptMs) < 5000)) {
                return
            }
            markDrivingPrompt()
            uiStarter?.startDriving() ?: return
        } else {
            clearDrivingPrompt()
            if (drivingUi?.isVisible!!) {
                return
            }
            uiStarter?.startDriving() ?: return
        }
    }

    /**
     * Creates the thread only when none exists, with the first tick after 1 s, and resets
     * lastDrivingLogMs so the next driving event logs at once. Returns true only when a thread was
     * created.
     */
    private fun initDisconnectedWatcher(): Boolean {
        if (disconnectedThread == null) {
            lastDrivingLogMs = -1
            disconnectedThread = HandlerThread("Disconnected Watcher", Process.THREAD_PRIORITY_BACKGROUND)
            disconnectedThread?.start()
            disconnectedHandler = Handler(disconnectedThread?.looper!!)
            disconnectedHandler?.postDelayed(disconnectedWatcher, 1000)
            logEld("[WATCHER] :: initialized")
            return true
        }
        return false
    }

    private fun destroyDisconnectedWatcher() {
        // Pending ticks are removed before the looper quits; nulling the handler also stops a tick
        // already running from re-posting.
        disconnectedHandler?.removeCallbacksAndMessages(null)
        disconnectedHandler?.removeCallbacks(disconnectedWatcher)
        disconnectedHandler = null
        disconnectedThread?.quit()
        disconnectedThread?.interrupt()
        disconnectedThread = null
    }

    /**
     * Creates the connected thread only when none exists; the first tick runs after 1 s.
     */
    private fun initConnectedWatcher() {
        if (connectedThread == null) {
            connectedThread = HandlerThread("Connected Watcher", Process.THREAD_PRIORITY_BACKGROUND)
            connectedThread?.start()
            connectedHandler = Handler(connectedThread?.looper!!)
            connectedHandler?.postDelayed(connectedWatcher, 1000)
            logEld("initConnectedSpeedWatcher: done!")
        }
    }

    private fun destroyConnectedWatcher() {
        connectedHandler?.removeCallbacksAndMessages(null)
        connectedHandler?.removeCallbacks(connectedWatcher)
        connectedHandler = null
        connectedThread?.quit()
        connectedThread?.interrupt()
        connectedThread = null
        logEld("destroyConnectedSpeedWatcherThread")
    }

    private fun invalidateBelteTia() {
        // Clears the mode and the pending personal-conveyance confirmation together.
        app.belteTiaUseCase.setBelteTia(BelteTiaType.None, "")
        Pref.setIsWaitingForPcConfirmation(false)
        logResetPc("resetPcOrYardMoves :: prefs invalidated")
    }

    /**
     * The tag is used only in the log; the reset always takes the non-speed path.
     */
    private fun resetPcOrYardMoves(tag: String) {
        logResetPc("resetPcOrYardMoves :: [$tag] -> BEGIN")
        resetPcOrYardMovesNoSpeed()
    }

    private fun resetPcOrYardMovesNoSpeed() {
        resetPcOrYardMovesInternal(false)
    }

    /**
     * Example: an ELD driver in DutyOnYardMoves at 25 triggers a reset that also logs DutyDriving;
     * at 15 nothing happens.
     */
    private fun resetYardMovesOnSpeed(speed: Float) {
        if (UserData.driver.isEld() && UserData.currentDutyEventType == EventType.DutyOnYardMoves && speed >= 20) {
            resetPcOrYardMovesInternal(true)
        }
    }

    /**
     * Reads deviceState before onDeviceStateChanged overwrites it. The reset is skipped when the
     * current duty equals the mode's mapped event type; otherwise, with a mode active, it is
     * scheduled only on a move into Connected from a state other than Connected or NA, e.g.
     * Disconnected to Connected but not the first connect from NA.
     */
    private fun handleDeviceStateReset(newDeviceState: ConnectionState) {
        val isBelteTiaOn = belteTiaUseCase.stateFlow.value != BelteTiaType.None
        if (UserData.currentDutyEventType == DutyEventTypes.toDutyEventType(belteTiaUseCase.eldEventType)) {
            logResetPc("[ELD_DEVICE]: skip invalidation due to task ELDM-700.")
        } else if (isBelteTiaOn) {
            if (deviceState != ConnectionState.Connected && deviceState != ConnectionState.NA && newDeviceState == ConnectionState.Connected) {
                logResetPc("[ELD_DEVICE] :: previous state -> $deviceState, new state -> $newDeviceState")
                invalidationReason = "ELD_DEVICE"
                postDelayPcYmReset()
            }
        }
    }

    /**
     * Reads engineState before onEngineStateChanged updates it; only PowerOff to PowerOn with a
     * mode active schedules a reset.
     */
    private fun handleEngineStateReset(newEngineState: PowerState) {
        if (belteTiaUseCase.stateFlow.value != BelteTiaType.None) {
            logResetPc("[ENGINE] :: belteTiaOnEngineState :: previous state -> $engineState, new state -> $newEngineState")
            if (engineState == PowerState.PowerOff && newEngineState == PowerState.PowerOn) {
                logResetPc("[ENGINE] :: belteTiaOnEngineState ::  perform reset!")
                invalidationReason = "ENGINE"
                postDelayPcYmReset()
            }
        }
    }

    /**
     * Yard moves are always cleared. Personal conveyance is cleared if the driving UI is visible,
     * or if confirmation is already pending and speed is above 0; otherwise the pending flag is
     * only set. A later call, such as handlePcConfirmationWait on the next fast tick, then clears
     * the mode. uiVisible is read before any change.
     */
    private fun resetPcOrYardMovesInternal(isSpeedChange: Boolean) {
        val isYardMoves = isYardMoves()
        val isPC = isPersonalConveyance()
        val uiVisible = drivingUi?.isVisible ?: false
        if (isYardMoves) {
            invalidateBelteTia()
            // The DutyDriving event goes through the one-minute throttle kept in lastDrivingLogMs.
            if (isSpeedChange) {
                logDutyType(EventType.DutyDriving)
                logResetPc("resetPcOrYardMoves :: reset YardMoves to Driving due to speed ${AppState.speed} and visible UI")
            }
        } else if (isPC) {
            val isWaitingForConfirmation = Pref.isWaitingForPcConfirmation()
            val message = when {
                uiVisible -> {
                    belteTiaUseCase.setBelteTia(
                        BelteTiaType.None,
                        ""
                    )
                    "resetPcOrYardMoves :: reset as Driving UI visible"
                }

                isWaitingForConfirmation && AppState.speed > 0F -> {
                    belteTiaUseCase.setBelteTia(
                        BelteTiaType.None,
                        ""
                    )
                    "resetPcOrYardMoves ::  reset due to speed > speed ${AppState.speed}"
                }

                else -> {
                    Pref.setIsWaitingForPcConfirmation(true)
                    "resetPcOrYardMoves :: flag wait for pc confirmation"
                }
            }
            logResetPc(message)
        }
        // The views are refreshed by broadcast only when the driving UI is not on screen.
        if (!uiVisible) {
            uiStarter?.sendUpdateViewsBroadcast()
            logResetPc("resetPcOrYardMoves :: sendUpdateViewsBroadcast")
        }
    }

    private fun isPersonalConveyance(): Boolean {
        return belteTiaUseCase.stateFlow.value == BelteTiaType.PersonalConveyance
    }

    /**
     * Completes an armed personal-conveyance reset once the vehicle is moving fast enough to reach
     * this call.
     */
    private fun handlePcConfirmationWait() {
        if (Pref.isWaitingForPcConfirmation()) {
            resetPcOrYardMovesNoSpeed()
        }
    }

    private fun isYardMoves(): Boolean {
        return belteTiaUseCase.stateFlow.value == BelteTiaType.YardMoves
    }

    /**
     * Synchronized with stopWatcher, which runs both from callers and from the watcher thread when
     * its loop ends. Example: invalidated at t, a call at t+4 s is skipped and a call at t+11 s
     * proceeds.
     */
    @Synchronized
    private fun startWatcher() {
        if (!hasSession()) {
            logEld("startWatcher: skip! No session...")
            return
        }
        if (invalidatedAtMs > 0 && now - invalidatedAtMs < 10000) {
            logEld("startWatcher: skip. Respecting invalidation interval")
            return
        }
        if (watcherThread != null) return
        logEld("startWatcher: starting")
        watcherRunning = true
        watcherThread = HandlerThread("ELD Watcher")
        watcherThread?.start()
        val handler = Handler(watcherThread?.looper!!)
        handler.post(watcherRunnable)
    }

    @Synchronized
    private fun stopWatcher() {
        if (watcherThread == null) return
        watcherRunning = false
        // quitSafely lets the looper finish queued work; the interrupt wakes the loop from its
        // sleep.
        watcherThread?.quitSafely()
        try {
            watcherThread?.interrupt()
        } catch (e: SecurityException) {
            logToFile("stopWatcher: ${e.message}")
        }
        watcherThread = null
    }

    private fun markStopped() {
        // Keeps the first stop time; later calls in the same stop period leave it unchanged.
        if (stoppedSinceMs == 0L) stoppedSinceMs = now
    }

    private fun markIdleStart() {
        if (idleSinceMs == 0L) idleSinceMs = now
    }

    private fun isIdleLongEnough(): Boolean {
        val idleDuration = now - idleSinceMs
        // 3,000 ms of continuous low speed is needed before the vehicle counts as stopped.
        return idleDuration >= 3000
    }

    private fun clearStoppedSince() {
        if (stoppedSinceMs > 0L) stoppedSinceMs = 0L
    }

    private fun clearIdleStart() {
        if (idleSinceMs > 0L) idleSinceMs = 0L
    }

    /**
     * Applies only while on driving duty. Example: stopped at t and called at t+4 min, it logs
     * 60,000 ms left and returns. Past 5 min, with the UI visible, the confirm dialog is shown if
     * it is not open and 5 s have passed since it was last shown. A hidden UI with its dialog open
     * waits; otherwise the driving state is dismissed.
     */
    private fun checkNeedsDriveConfirmation() {
        val isDutyDriving = DutyEventTypes.isDriving(currentDutyEventType)
        if (!isDutyDriving) return
        val idleDuration = now - stoppedSinceMs
        if (idleDuration < TimeUnit.MINUTES.toMillis(idleThresholdMinutes)) {
            Logger.d(
                "CheckIsDriving",
                "checkNeedsDriveConfirmation.idleDuration: left:${TimeUnit.MINUTES.toMillis(idleThresholdMinutes) - idleDuration}"
            )
            return
        }
        if (drivingUi != null) {
            if (drivingUi?.isVisible == true) {
                if (!drivingUi?.isDriveConfirmationDialogVisible!! && (confirmDialogShownMs == 0L || (now - confirmDialogShownMs) >= 5_000L)) {
                    drivingUi?.showConfirmDriveDialog()
                    logEld("[UI] :: [VISIBLE] :: show dialog")
                    registerConfirmDialogShown()
                }
                return
            }
            if (drivingUi?.isDriveConfirmationDialogVisible!!) {
                logEld("[UI] :: dialog visible")
                return
            }
            logEld("[UI] :: close driving dialog not visible")
        } else {
            logEld("[UI] :: is null")
        }
        dismissEld()
    }

    private fun registerConfirmDialogShown() {
        confirmDialogShownMs = now
        Logger.d("CheckIsDriving", "registerShowConfirmDrivingUiDialog:$confirmDialogShownMs  ")
    }

    private fun clearConfirmShown() {
        confirmDialogShownMs = 0
    }

    private fun markDrivingPrompt() {
        drivingPromptMs = now
    }

    private fun clearDrivingPrompt() {
        drivingPromptMs = 0L
    }

    private fun logDutyType(newDutyEventStatusType: EventType) {
        lastDrivingLogMs = logDutyEventIfNeeded(newDutyEventStatusType, lastDrivingLogMs)
    }

    private fun logDutyFromType() {
        val eventTypeOld = drivingEventType
        logDutyType(DutyEventTypes.toDutyEventType(eventTypeOld))
    }

    private fun logDutyOn() {
        lastDutyOnLogMs = logDutyEventIfNeeded(EventType.DutyOn, lastDutyOnLogMs)
    }

    /**
     * Returns the timestamp the caller must store. It logs only when the type differs from the
     * current duty and the last attempt is unset or at least 60 s old. Example: last attempt at t,
     * a call at t+30 s returns t without logging; at t+61 s it logs and returns now.
     */
    private fun logDutyEventIfNeeded(
        newDutyEventStatusType: EventType, lastAttemptTimeStamp: Long
    ): Long {
        if (currentDutyEventType != newDutyEventStatusType) {
            val isOverOneMinute =
                lastAttemptTimeStamp <= 0L || (now - lastAttemptTimeStamp) >= RESET_INTERVAL_MS
            if (isOverOneMinute) {
                logToFile("tryLogDutyEvent $newDutyEventStatusType")
                app.logEldEventUseCase.logEvent(newDutyEventStatusType)
                return now
            }
        }
        return lastAttemptTimeStamp
    }

    override fun showEld(eldUI: DrivingDialog?, hash: String) {
        logEld("subscribeDrivingUI :: newUI ${eldUI}, is this visible ? ${drivingUi?.isVisible}")
        // A visible UI is kept; a new one replaces it only when it is hidden or absent.
        drivingUi?.let {
            logEld("subscribeDrivingUI :: is this ui visible -> ${it.isVisible}")
            if (it.isVisible) {
                return
            }
        }
        drivingUi = eldUI
    }

    override fun hideEld() {
        // Restarts the stop timer, so the 5-minute countdown begins again, and allows the confirm
        // dialog to show at once.
        stoppedSinceMs = now
        clearConfirmShown()
    }

    /**
     * Acts only on driving duty: stops the disconnected watcher, clears the mode if
     * personal-conveyance confirmation is pending, logs DutyOn with its one-minute throttle and
     * finishes the UI.
     */
    override fun dismissEld() {
        if (DutyEventTypes.isDriving(currentDutyEventType)) {
            destroyDisconnectedWatcher()
            if (Pref.isWaitingForPcConfirmation()) {
                belteTiaUseCase.setBelteTia(
                    BelteTiaType.None,
                    ""
                )
            }
            logToFile("[DUTY_STATUS]: Started status change to DutyOn")
            logDutyOn()
            drivingUi?.finish()
            logToFile("[DUTY_STATUS]: Done!")
        }
    }

    override fun setUiStarter(uiStarterEld: DrivingUiStarter) {
        uiStarter = uiStarterEld
    }

    override fun onDeviceStateChanged(newState: ConnectionState) {
        if (!hasSession()) {
            logEld("onDeviceStateChanged: no session!")
            deviceState = ConnectionState.NA
            return
        }
        // Steps that compare against deviceState run before it is overwritten below. Starting from
        // NA, a non-Connected state leaves deviceState at NA, so no watcher swap happens until the
        // first Connected.
        if (deviceState != newState) {
            app.eldStateManager.refreshState()
            logToFile("[DEVICE_STATE] :: $newState, status $currentDutyEventType ")
            handleDeviceStateReset(newState)
            startWatcher()
            if (deviceState == ConnectionState.Connected && newState != ConnectionState.Connected) {
                initDisconnectedWatcher()
                destroyConnectedWatcher()
            }
            if (deviceState != ConnectionState.Connected && newState == ConnectionState.Connected) {
                destroyDisconnectedWatcher()
                initConnectedWatcher()
            }
            if (deviceState != ConnectionState.NA || newState == ConnectionState.Connected) {
                deviceState = newState
            }
            // After any connection change, a fresh PowerOn is needed before engine transitions are
            // tracked again (see onEngineStateChanged).
            if (engineState != PowerState.Na) {
                engineState = PowerState.Na
            }
            AppState.deviceState = newState
        }
    }

    /**
     * Records only when data arrived; the connected watcher reads the speed value itself from
     * AppState.
     */
    override fun onSpeedChanged(speed: Float) {
        logEld("onSpeedChanged: $speed $deviceState")
        lastSpeedUpdateMs = now
    }

    override fun onOdometerChanged(odometer: Float) {}

    override fun onEngineHoursChanged(engineHrs: Float) {}

    /**
     * At or above Pref.getSpeed(), it checks the yard-moves and personal-conveyance resets, logs
     * the mode's driving event and requests the driving UI; the first switch into InMotion also
     * clears stop timers. Below the threshold, and only on driving duty, it waits 3 s, then enters
     * MotionStop, after which each tick checks drive confirmation. Example: threshold 5, speed 3
     * at t through t+3 s enters MotionStop at t+3 s.
     */
    private fun onSpeedUpdate(speed: Float) {
        if (!hasSession()) return
        updateSpeedCounters(speed)

        val logMessage: String
        if (speed >= Pref.getSpeed()) {
            clearIdleStart()
            resetYardMovesOnSpeed(speed)
            handlePcConfirmationWait()
            logDutyFromType()
            if (vehicleState == MotionState.InMotion) {
                startDrivingIfNeeded()
                return
            }
            motionRepository.setMotionState(MotionState.InMotion)
            startDrivingIfNeeded()
            clearStoppedSince()
            clearConfirmShown()
            vehicleState = MotionState.InMotion
            AppState.vehicleState = MotionState.InMotion
            logMessage = "[VEHICLE_STATE] :: IN MOTION, speed -> $speed"
        } else {
            // Lets the next driving event attempt log without waiting a minute.
            lastDrivingLogMs = -1
            if (!DutyEventTypes.isDriving(currentDutyEventType)) {
                return
            }
            markIdleStart()
            if (vehicleState == MotionState.MotionStop) {
                checkNeedsDriveConfirmation()
                return
            }
            if (!isIdleLongEnough()) return
            motionRepository.setMotionState(MotionState.MotionStop)
            markStopped()
            vehicleState = MotionState.MotionStop
            AppState.vehicleState = MotionState.MotionStop
            logMessage = "[VEHICLE_STATE] :: IDLE ${AppState.speed}"
        }
        logToFile(logMessage)
    }

    private fun absoluteValue(f: Float) = if (f < 0F) f.times(-1) else f

    /**
     * Only the first trigger within the 50 ms window is posted; invalidationReason is read when
     * the runnable runs, so a reason set by a later trigger is the one logged.
     */
    private fun postDelayPcYmReset() {
        if (!resetScheduled) {
            logResetPc("$invalidationReason :: postDelayPcYmReset schedule delay 50 ms")
            resetScheduledMs = System.currentTimeMillis()
            resetScheduled = true
            mainHandler.removeCallbacks(pcYmResetRunnable)
            mainHandler.postDelayed(pcYmResetRunnable, 50L)
        }
    }

    override fun onEngineStateChanged(engineState: PowerState) {
        // Runs before engineState is updated so it sees the previous value; the stored state
        // leaves Na only on PowerOn, while AppState gets the raw value.
        handleEngineStateReset(engineState)
        if (this.engineState != PowerState.Na || engineState == PowerState.PowerOn) {
            this.engineState = engineState
        }
        logResetPc("[ENGINE_STATE] :: real -> $engineState, calculated -> ${this.engineState}")
        AppState.powerState = engineState
    }

    override fun invalidate() {
        // Recorded so startWatcher stays blocked for 10 s; the UI is finished for good only if it
        // is visible, then dropped.
        invalidatedAtMs = now
        motionRepository.setMotionState(MotionState.Na)
        lastDrivingLogMs = -1L
        lastDutyOnLogMs = -1L
        destroyDisconnectedWatcher()
        destroyConnectedWatcher()
        deviceState = ConnectionState.NA
        engineState = PowerState.Na
        lastSpeed = 0F
        if (drivingUi?.isVisible == true) {
            drivingUi?.finishForever()
        }
        drivingUi = null
        stopWatcher()
    }

}
