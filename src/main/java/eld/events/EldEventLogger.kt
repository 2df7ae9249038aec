/*
 * Records ELD events into the event store and runs follow-up work after duty changes. Non-blocking
 * calls (insertEventAsync, logEvent, saveLog) are wrapped as lazy coroutines and queued in an
 * unbounded channel. A single consumer started at construction runs them one at a time on the IO
 * dispatcher and calls the sync callback after each. Suspend methods build an event with the
 * inherited createEvent, store it with saveEvent, and some first look up a location. Duty events
 * go through logDutyEvent, which skips duplicates, shifts clashing times and then updates
 * listeners, signatures and odometer data, while persistEvent runs diagnostics for selected event
 * types.
 */
package eld.events

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.getLocationOrNull
import com.ut.eld.view.settings.DebugSettingsUseCase
import com.ut.eld.view.start.time.VerifyTimeUseCase
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.profile.branera.SaveMidnightOdometerUseCase
import com.ut.eld.view.tab.profile.branera.SaveOdometerUseCase
import com.ut.eld.view.tab.signredesign.SignatureRepository
import app.driving.calc.AdverseDrivingCalculator
import app.eld.event.EldEvent
import app.eld.event.dutyEvents
import app.eld.event.engineEvents
import app.eld.event.isAdc
import app.eld.event.isDutyEvent
import app.eld.event.isEngineEvent
import app.eld.event.isIntLocation
import app.eld.event.isPureDriving
import app.eld.events.EventTypeListener
import app.eld2.EventEvaluator
import app.eld2.MissingDataChecker
import app.eld2.VehicleSensorData
import app.eld4.EventType
import app.eld4.requiresIntermediateLocation
import app.events2.EventDao
import app.events2.EventOwner
import app.pref.EngineEntity
import app.pref.toEldLocation
import app.session.SessionStore
import app.time.TimeSource
import eld.md.sync.EngineSyncChecker
import beltetia.BelteTiaState
import beltetia.BelteTiaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Most dependencies are kept as properties; sessionUseCase is only handed on to the EventCreator
 * base.
 */
class EldEventLogger(
    private val eldEventsRepository: EventDao,
    private val timeNowUseCase: TimeSource,
    sessionUseCase: SessionStore,
    private val eldDataUseCase: VehicleSensorData,
    private val locationUseCase: GetLocationUseCase,
    private val saveMidnightOdometerUseCase: SaveMidnightOdometerUseCase,
    private val intermediateLocationUseCase: EventTypeListener,
    private val saveOdometerUseCase: SaveOdometerUseCase,
    private val braneraRepository: BraneraRepository,
    private val signatureRepository: SignatureRepository,
    private val belteTiaUseCase: BelteTiaState,
    private val missingRequiredDataUseCase: MissingDataChecker,
    private val engineSyncDiagnosticsUseCase: EngineSyncChecker,
    private val powerDataDiagnosticsUseCase: EventEvaluator,
    private val debugSettingsUseCase: DebugSettingsUseCase,
    private val syncEventsUseCase: Callback,
    private val hosCalculatorManager: AdverseDrivingCalculator,
    private val verifyTimeUseCase: VerifyTimeUseCase
) : EventCreator(
    timeNowUseCase,
    sessionUseCase,
    eldDataUseCase,
    eldEventsRepository,
    verifyTimeUseCase
), EventWriter {

    /**
     * UNLIMITED capacity lets trySend in launchLazy succeed without waiting for room while the
     * channel is open; queued jobs sit here unstarted until the consumer reaches them.
     */
    private val eventChannel = Channel<Job>(Channel.UNLIMITED)
    /**
     * The process-wide lifecycle scope is not tied to any one screen, so the consumer loop and the
     * queued jobs run until that scope itself is cancelled.
     */
    private val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

    init {
        // With one consumer, jobs run strictly in queue order: if logEvent is called before
        // saveLog, the saveLog job starts only after the logEvent job has finished and
        // syncEventsUseCase has run.
        lifecycleScope.launch(Dispatchers.IO) {
            eventChannel.consumeEach {
                it.join() // Starts the lazy job and waits for it before taking the next one
                syncEventsUseCase()
            }
        }
    }

    /**
     * Compares the two newest stored events, treating first() as the event just saved and last()
     * as the one before it. When the earlier type needs an odometer and the new one does not, it
     * saves a start and end odometer pair keyed by the new event's home-terminal date. With fewer
     * than two events nothing happens.
     */
    private fun checkNeedsOdometer() {
        val lastEvents = eldEventsRepository.findRecent(2)
        logToFile("checkNeedsOdometer.. last events count ${lastEvents.size}")
        if (lastEvents.size == 2) {
            val lastEvent = lastEvents.last()
            val currentEvent = lastEvents.first()
            if (isOdometerRequired(lastEvent.type) && !isOdometerRequired(currentEvent.type)) {
                logToFile("checkNeedsOdometer: lastDutyEvent ${lastEvent.type}... currentEventType ${currentEvent.type}")
                // The search window starts 1 ms after the earlier event, so a record stamped
                // exactly at that event is left out, and ends at the current event's time.
                val lastOdometer = braneraRepository.findInRange(
                    rangeStartUtcMs = lastEvent.time.millis + 1,
                    rangeEndUtcMs = currentEvent.time.millis
                )
                logToFile("checkNeedsOdometer: lastOdometer $lastOdometer")
                val userTimezone = timeNowUseCase.homeTerminalTimeZone
                val timeKey = currentEvent.time.withZone(userTimezone).toString("yyyy-MM-dd")
                // The start value falls back in order: the found record's end parsed as a number,
                // then the earlier event's odometer, then 0.0. For example, with no record and an
                // earlier odometer of 1520.5 the start value is 1520.5.
                val lastOdometerValue =
                    lastOdometer?.end?.toString()?.toDoubleOrNull() ?: lastEvent.odometer ?: 0.0

                // The end value is the live sensor reading, or 0.0 when the reading is missing or
                // not numeric.
                val currentOdometerValue =
                    eldDataUseCase.getOdometerReading()?.value?.toDoubleOrNull() ?: 0.0
                saveOdometerUseCase.saveOdometer(
                    timeKey,
                    lastEvent.vehicleId,
                    lastOdometerValue,
                    currentOdometerValue
                )
            } else {
                logToFile("checkNeedsOdometer: Odometer not required for ${lastEvent.type} <-> ${currentEvent.type}")
            }
        }
    }

    /**
     * The key is the home-terminal date, not the UTC date. For example, an event at 03:00 UTC in a
     * zone five hours behind UTC maps to the previous calendar day, so that day's locally stored
     * signature is deleted.
     */
    private fun clearSignature(dateTimeUtc: DateTime) {
        val timeKey = dateTimeUtc.withZone(timeNowUseCase.homeTerminalTimeZone).toString("yyyy-MM-dd")
        signatureRepository.deleteLocally(timeKey)
        logToFile("clearSign: timeKey: $timeKey.. UTC = $dateTimeUtc")
    }

    /**
     * Gate for persistEvent: only these four categories lead to diagnostics.
     */
    private fun requiresMdCheck(type: EventType): Boolean {
        return type.isDutyEvent() ||
                type.isAdc() ||
                type.isIntLocation() ||
                type.isEngineEvent()
    }

    private fun isOdometerRequired(type: EventType) = SaveOdometerUseCase.isOdometerRequired(type)

    /**
     * CoroutineStart.LAZY keeps the job from running at launch. It starts only when the consumer
     * joins it, which keeps execution in queue order.
     */
    private fun launchLazy(block: suspend CoroutineScope.() -> Unit) {
        eventChannel.trySend(lifecycleScope.launch(Dispatchers.IO, CoroutineStart.LAZY, block))
    }

    override suspend fun insertEvent(
        type: EventType,
        time: DateTime,
        isInstantSync: Boolean
    ): EventWriter.Result2 {
        // The location is looked up before the event is built; a null result or no usable location
        // leaves the location null.
        val locationResult = locationUseCase.getLocationResult(true)
        val locationOrNull = locationResult?.getLocationOrNull()
        val result = saveEvent { createEvent(type, time, location = locationOrNull) }
        // With isInstantSync the repository sync runs right after the save, whether or not the
        // save succeeded.
        if (isInstantSync) {
            eldEventsRepository.sync()
        }
        return result
    }

    override fun insertEventAsync(
        type: EventType,
        time: DateTime,
        notes: String?,
        location: ELDLocation?,
        onCompleted: () -> Unit
    ) {
        launchLazy {
            logDutyEvent(type, time, notes, location)
            onCompleted()
        }
    }

    /**
     * Writes an IntermediateLocation event at the given time only when the latest stored duty type
     * requires intermediate locations; otherwise nothing is written and Failure(Unknown) is
     * returned.
     */
    override suspend fun getStatusAt(time: DateTime): EventWriter.Result2 {
        val lastDutyType = eldEventsRepository.pickType(*dutyEvents)
        return if (lastDutyType.requiresIntermediateLocation()) {
            val locationResult = locationUseCase.getLocationResult(isReversed = true)
            val locationOrNull = locationResult?.getLocationOrNull()

            saveEvent { createEvent(EventType.IntermediateLocation, time, location = locationOrNull) }
        } else {
            logToFile("logIntLocationEvent: Attempt to log event when last type is $lastDutyType")

            EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown)
        }
    }

    override suspend fun recordEvent(
        type: EventType,
        time: DateTime,
        location: ELDLocation?,
        odometer: Double,
        engineHours: Double
    ): EventWriter.Result2 {
        // Types outside engineEvents are rejected before any settings check.
        if (type !in engineEvents) {
            logToFile("Engine event skipped due to wrong type: $type")
            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown)
        }

        // Power-on and power-off events can each be turned off in debug settings; other engine
        // types always go on to be saved.
        val shouldRecord = when (type) {
            EventType.EnginePowerOn -> debugSettingsUseCase.isPowerUpsEnabled()
            EventType.EnginePowerOff -> debugSettingsUseCase.isPowerDownsEnabled()
            else -> true
        }
        if (!shouldRecord) {
            logToFile("Engine event $type skipped. Disabled in settings.")
            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown)
        }
        return saveEvent {
            createEvent(
                type = type,
                time = time,
                engineHours = engineHours.takeUnless { it.toString() == "1.22649E" },
                odometer = odometer,
                location = location
            )
        }
    }

    /**
     * Notes are stored as an AdverseDrivingConditions event with no explicit time, so
     * createEvent's default time applies. Only a successful save makes the driving calculator
     * recompute.
     */
    override suspend fun addNote(notes: String): EventWriter.Result2 {
        val locationResult = locationUseCase.getLocationResult(true)
        val locationOrNull = locationResult?.getLocationOrNull()
        val result = saveEvent {
            createEvent(EventType.AdverseDrivingConditions, notes = notes, location = locationOrNull)
        }
        if (result is EventWriter.Result2.Ok) {
            hosCalculatorManager.recompute()
        }
        return result
    }

    override fun logEvent(type: EventType) {
        launchLazy {

            // The time is taken when the queued job runs, not when logEvent is called, so a job
            // waiting behind others gets a later timestamp.
            val insertedAt = timeNowUseCase.utcNow
            val locationResult = locationUseCase.getLocationResult(isReversed = true)
            val locationOrNull = locationResult?.getLocationOrNull()

            logDutyEvent(
                type = type,
                time = insertedAt,
                notes = "",
                location = locationOrNull
            )
        }
    }

    /**
     * The entity's time is read as UTC millis. The queued job goes through recordEvent, so its
     * type and settings checks apply, and the result is discarded.
     */
    override fun saveLog(entity: EngineEntity) {
        launchLazy {
            recordEvent(
                type = entity.type,
                time = DateTime(entity.time, DateTimeZone.UTC),
                location = entity.toEldLocation(),
                odometer = entity.odometer,
                engineHours = entity.engineHours
            )
        }
    }

    override suspend fun persistEvent(event: EldEvent) {
        if (!requiresMdCheck(event.type)) {
            return
        }
        log("onAfterEventInsert")
        // Every diagnostic is evaluated at a point 1 ms after the event, so the evaluation time
        // lies strictly after the saved event.
        val timeForEvaluation = event.time.plusMillis(1)

        // Engine sync and missing data are checked for every such event
        engineSyncDiagnosticsUseCase.checkEngineSync(timeForEvaluation)
        missingRequiredDataUseCase.checkMissingData(event, timeForEvaluation)

        // Power data diagnostics only for driving and engine events
        if (event.type.isPureDriving() || event.type.isEngineEvent()) {
            powerDataDiagnosticsUseCase.evaluate(event, timeForEvaluation)
        }
    }

    suspend fun logDutyEvent(
        type: EventType,
        time: DateTime,
        notes: String?,
        location: ELDLocation?
    ): EventWriter.Result2 {
        // The check uses the latest duty type of any owner, so the same type cannot be logged
        // twice in a row.
        val lastDutyEventType = eldEventsRepository.pickType(*dutyEvents)
        if (lastDutyEventType == type) {
            logToFile("logDutyEvent: attempt to log duplicated event $type. Skip!")

            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown)
        }
        // While a BelteTia state other than None is active, its notes replace the caller's notes.
        // A null result becomes an empty string when the event is created.
        val notesOrBelteTia = if (belteTiaUseCase.stateFlow.value != BelteTiaType.None) {
            belteTiaUseCase.notes
        } else {
            notes
        }
        // Only device-owned duty events are checked for a time clash. For example, a previous
        // event at 10:00:00.000 and a new one at the same millisecond moves the new one to
        // 10:00:01.000.
        val prevEvent =
            eldEventsRepository.findRecentForOwner(EventOwner.Device, 1, *dutyEvents)
                .lastOrNull()
        // Shift by one second when the previous duty event has the same time
        val validTime = if (prevEvent?.time?.millis == time.millis) {
            logToFile("logDutyEvent: Same time of previous and current duty event. Adding 1 sec.")
            logToFile("logDutyEvent: LAST ${prevEvent.type}, ${prevEvent.time}")
            time.plusSeconds(1)
        } else time
        val event = createEvent(type, validTime, notes = notesOrBelteTia ?: "", location = location)
        val result = saveEvent { event }

        // Follow-ups run only on success and in this order: both listeners learn the new type, the
        // signature for the event's day is cleared, and checkNeedsOdometer then reads the stored
        // events, including this one.
        if (result is EventWriter.Result2.Ok) {
            saveMidnightOdometerUseCase.setCurrentEventType(type)
            intermediateLocationUseCase.setCurrentEventType(type)
            clearSignature(event.time)
            checkNeedsOdometer()
        }
        return result
    }
}
