/*
 * Records engine power on and power off transitions as EngineEntity snapshots and passes them to
 * the event writer. onStateChanged filters incoming types and then starts a coroutine per type.
 * recordEvent captures the time, the location and the odometer and engine hours, waiting for truck
 * info when needed, and stores the entity in the repository. A power off is sent right after it is
 * recorded, but a power on stays stored until a later power off or stop() sends it. lastEventType,
 * skipFirstEngineOff and the three job handles are shared state: start() resets the flags, and
 * invalidate() cancels the jobs first.
 */
package app.galmeren

import app.eld.event.DutyEventTypes
import app.driver.syncVersion
import app.eld4.EventType
import app.pref.EngineEntity
import app.session.SessionStore
import app.state2.AppState
import app.time.TimeSource
import com.ut.eld.GetLocationUseCase
import com.ut.eld.data.UserData
import com.ut.eld.getLocationOrNull
import com.ut.eld.view.Loggable
import eld.events.EventWriter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * DESCRIPTION:
 * Handles engine power on/off events: waits for truck info,
 * stores the event in the repository and passes it on to the event log
 */
class EngineEventHandler(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val timeNowUseCase: TimeSource,
    private val truckInfoProvider: TruckInfoProvider,
    private val locationUseCase: GetLocationUseCase,
    private val sessionDataUseCase: SessionStore,
    private val repository: EngineStateStore,
    private val logEldEventUseCase: EventWriter
) : EngineStateSync, Loggable {

    companion object {
        /**
         * Upper bound of 20000 ms on how long awaitTruckInfo keeps polling.
         */
        private val truckInfoTimeoutMillis = TimeUnit.SECONDS.toMillis(20)
        val powerOnType = EventType.EnginePowerOn
        val powerOffType = EventType.EnginePowerOff
    }

    private var powerOnJob: Job? = null
    private var powerOffJob: Job? = null
    private var syncJob: Job? = null
    private var lastEventType = EventType.Undefined
    /**
     * While true, a power off is dropped; the first event that gets past that check clears it.
     */
    private var skipFirstEngineOff = true


    /**
     * Polls every 5 s only when odometer and engine hours are both at or below zero. diffMillis is
     * taken before each delay, so the timeout check lags one step: with no data, checks see 0,
     * 5000, 10000, 15000, then 20000 and stop at about 25 s.
     */
    private suspend fun awaitTruckInfo() {
        val entryTimeMillis = System.currentTimeMillis()
        var shouldWait = truckInfoProvider.getOdometer() <= 0 && truckInfoProvider.getEngineHours() <= 0
        if (!shouldWait) return

        var currentTimeMillis = System.currentTimeMillis()
        var diffMillis = currentTimeMillis - entryTimeMillis
        delay(5000L)
        while (true) {
            var stopWait = false
            log("awaitTruckInfo: waiting $currentTimeMillis $entryTimeMillis diff ${currentTimeMillis - entryTimeMillis}")
            if (diffMillis >= truckInfoTimeoutMillis) {
                log("awaitTruckInfo: STOP -> timeout")
                stopWait = true
            } else if (truckInfoProvider.getEngineHours() > 0 && truckInfoProvider.getOdometer() >= 0) {
                log("awaitTruckInfo: STOP -> branera and engine hours are OK")
                stopWait = true
            }

            log("awaitTruckInfo: DURATION $diffMillis, odometer ${truckInfoProvider.getOdometer()}, engine hours ${truckInfoProvider.getEngineHours()}")
            if (!stopWait) {
                currentTimeMillis = System.currentTimeMillis()
                diffMillis = currentTimeMillis - entryTimeMillis
                delay(5000L)
            } else break
        }
    }

    /**
     * Loading the power on must come before sendPowerCycle, which clears it. The job is stored in
     * powerOffJob, so handleEngineOff treats it as running.
     */
    private fun launchPowerCycleSync() {
        powerOffJob = scope.launch(Dispatchers.IO) {
            // The stored power on is forwarded as stop() does, then the power off is recorded
            val powerOnState = repository.loadState(powerOnType)
            sendPowerCycle()
            if (powerOnState != null) logEldEventUseCase.saveLog(powerOnState)
            recordEvent(powerOffType)
            syncEvent(powerOffType)
        }
    }



    /**
     * A job that has completed or been cancelled counts as idle, so a new one may replace it.
     */
    private fun isJobIdle(job: Job?): Boolean {
        return (job == null) || (!job.isActive)
    }

    /**
     * Only removes both stored states; callers send any state they loaded beforehand.
     */
    private suspend fun sendPowerCycle() {
        repository.clearState(powerOnType)
        repository.clearState(powerOffType)
    }


    private suspend fun recordEvent(type: EventType) {
        // The time is taken before the location call and the truck info wait, so it marks when
        // recording began, while odometer and engine hours are read after the wait.
        val utcNow = timeNowUseCase.utcNow
        log("log: $type" + " AT $utcNow... ${System.currentTimeMillis()}")
        // A null result or no location leaves coordinates and textLocation as empty strings.
        val locationResult = locationUseCase.getLocation(true)
        awaitTruckInfo()
        val location = locationResult?.getLocationOrNull()
        val coordinates = location?.getEldFormattedCoordinates() ?: ""
        val geoCodedName = location?.geoCodedName ?: ""
        val state = EngineEntity(
            vehicleId = sessionDataUseCase.getVehicleId(),
            type = type,
            time = utcNow.millis,
            coordinates = coordinates,
            textLocation = geoCodedName,
            odometer = truckInfoProvider.getOdometer(),
            engineHours = truckInfoProvider.getEngineHours()
        )
        // lastEventType changes only here, after the waits, so until then duplicates are held back
        // only by the job check.
        lastEventType = type
        repository.saveState(state)
        log("log: $state")
    }


    /**
     * Does nothing when no state of this type is stored; otherwise the stored state is removed
     * before it is passed to the writer.
     */
    private suspend fun syncEvent(type: EventType) {
        val state = repository.loadState(type)
        if (state != null) {
            logToFile("internalSync: $state")
            repository.clearState(type)
            logEldEventUseCase.saveLog(state)
        }
    }

    private fun isEventChanged(type: EventType): Boolean {
        return lastEventType != type
    }

    /**
     * Starts a power off job only when the last recorded type differs and no power off job is
     * running.
     */
    private fun handleEngineOff() {
        if (isEventChanged(powerOffType)) {
            if (isJobIdle(powerOffJob)) powerOffJob = launchEventJob(powerOffType)
            else log("Engine Off -> JOB ACTIVE! Skip...")
        }
        else log("Engine Off -> skip duplicate")
    }

    private fun handleEngineOn() {
        if (isEventChanged(powerOnType)) {
            if (isJobIdle(powerOnJob)) powerOnJob = launchEventJob(powerOnType)
            else log("Engine On -> JOB ACTIVE! Skip...")
        } else log("Engine On -> skip duplicate")
    }

    /**
     * Uses the injected dispatcher. A power on is only recorded; a power off is recorded and then
     * sent at once.
     */
    private fun launchEventJob(type: EventType): Job {
        return scope.launch(dispatcher) {
            log("start")
            recordEvent(type)
            if (type == powerOffType) syncEvent(powerOffType)
        }
    }

    private fun cancelJobs() {
        syncJob?.cancel()
        powerOffJob?.cancel()
        powerOnJob?.cancel()
    }

    override fun start() {
        lastEventType = EventType.Undefined
        skipFirstEngineOff = true
        log("clearing cached. Set skipFirstEngineOff to TRUE. Set lastLoggedEventType to Undefined")
    }

    override fun stop() {
        // Runs only when the required sync version is at least the driver's, no sync job is
        // running and a power on is stored. Any stored power off is cleared without being sent.
        if (AppState.requiredSyncVersion >= UserData.driver.syncVersion()) {
            if (isJobIdle(syncJob)) {
                if (repository.hasState(powerOnType)) {
                    logToFile("sync: $powerOnType, repository.has(powerOn) ${repository.hasState(powerOnType)}")
                    syncJob = scope.launch(Dispatchers.IO) {
                        val powerOnState = repository.loadState(powerOnType)
                        if (powerOnState != null) {
                            logToFile("sync: $powerOnState")
                            sendPowerCycle()
                            logEldEventUseCase.saveLog(powerOnState)
                            // Reset so the next event of either type passes the duplicate check.
                            lastEventType = EventType.Undefined
                        }
                    }
                }
            }
        }
    }


    /**
     * Filters in order: any driving duty, the first power off after start(), then a repeat of
     * lastEventType. For example, after start() the sequence off, on, on gives: the off is
     * dropped, the first on clears the flag and starts a job, and the second on is dropped once
     * recorded or skipped while its job runs.
     */
    override fun onStateChanged(type: EventType) {
        val currentDuty = UserData.currentDutyEventType
        if (DutyEventTypes.isDriving(currentDuty)) return
        if (type == powerOffType && skipFirstEngineOff) {
            log("skipping first POWER OFF")
            return
        }
        if (skipFirstEngineOff) {
            skipFirstEngineOff = false
            log("invalidating skipFirstEngineOff -> proceed with $type")
        }
        log("received: $type")
        if (lastEventType == type) {
            log("skipping duplicate -> $type")
            return
        }

        // A power off that arrives while a power on is still stored sends the stored power on,
        // then records and sends the power off, so the pair is logged.
        if (type == powerOffType && repository.hasState(powerOnType)) {
            log("send the cycle. Previous POWER ON detected while new is POWER OFF")
            launchPowerCycleSync()
            // Set now, before the job records anything, so a repeated power off is dropped at
            // once.
            lastEventType = type
            return
        }

        when (type) {
            powerOnType -> handleEngineOn()
            else -> handleEngineOff()
        }
    }

    /**
     * Jobs are cancelled before the flags reset, so a running job cannot save a state after the
     * reset.
     */
    override fun invalidate() {
        cancelJobs()
        start()
    }
}
