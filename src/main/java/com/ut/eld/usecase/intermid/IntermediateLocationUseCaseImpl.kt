/*
 * Checks once a minute whether an intermediate location event is due while the current event type
 * needs one, and passes the chosen time on to the app's status logging. setCurrentEventType starts
 * or cancels a main-looper timer, and each tick runs the check on an IO coroutine and then re-arms
 * the timer. The check measures from the later of the two stored event times and computes the
 * expected next event time as that time plus the step. If the step is overdue by at least the
 * tolerance, the expected time is used. Otherwise the current time is used only when the elapsed
 * minutes are an exact multiple of the step. Process ON_DESTROY cancels both the job and the
 * timer.
 */
package com.ut.eld.usecase.intermid

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ut.eld.App
import com.ut.eld.getLocationOrNull
import com.ut.eld.data.UserData
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import app.session.SessionStore
import app.time.TimeSource
import app.time.noMillisOfSecond
import app.time.noSecondsAndMillis
import app.events2.EventDao
import app.eld.events.EventTypeListener
import app.eld4.EventType
import app.eld4.requiresIntermediateLocation
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class IntermediateLocationUseCaseImpl(
    private val app: App,
    private val sessionUseCase: SessionStore,
    private val timeNowUseCase: TimeSource,
    private val eldEventsRepository: EventDao,
) : EventTypeListener, LifecycleEventObserver, Loggable {

    /**
     * Set and read only inside scheduledTick, which the main-looper handler runs, so its
     * check-then-launch is not raced by other ticks.
     */
    private var job: Job? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The location use case is fetched from the app only when the first save runs.
     */
    private val locationUseCaseLazy = lazy { app.getLocationUseCase }
    private val locationUseCase get() = locationUseCaseLazy.value

    /**
     * Read from Pref on every access, so a changed step applies from the next tick.
     */
    private val intervalMinutes: Int
        get() {
            return Pref.intermediateStepMinutes()
        }

    /**
     *  Allowed delay past the next expected event time before it is corrected:
     *  half of [step] for short steps, otherwise a fixed tolerance.
     */
    private fun getToleranceMillis(step: Int): Long {
        // Integer division: a step of 7 gives 3 minutes (180000 ms), and a step of 12 gives 5
        // minutes.
        return if (step < 10) {
            TimeUnit.MINUTES.toMillis(step / 2L)
        } else {
            TimeUnit.MINUTES.toMillis(DEFAULT_TOLERANCE_MINUTES.toLong())
        }
    }

    private suspend fun runPeriodicCheck() {
        // Without both a driver and a vehicle the tick does nothing, though it is still
        // rescheduled.
        if (!sessionUseCase.hasDriverAndVehicle()) return

        if (timeNowUseCase.getState() is TimeSource.TimeState.UnavailableState) {
            logToFile("time not okay")
            return
        }

        val eldEventLatest = eldEventsRepository.findRecent(1).firstOrNull()
        if (eldEventLatest == null){
            logToFile("no last duty event")
            return
        }

        val localStatus = eldEventsRepository.findLatest()

        val now = timeNowUseCase.utcNow.noMillisOfSecond()

        // The latest status time wins only when it is strictly later than the most recent event; a
        // null status counts as 0 and falls back. Either way the time is cut to the whole minute.
        val lastEventTime = (if (localStatus?.time?.millis ?: 0L > eldEventLatest.time.millis) {
            (localStatus?.time)?.noSecondsAndMillis()
        } else null) ?: eldEventLatest.time.noSecondsAndMillis()

        var difference = TimeUnit.MILLISECONDS.toMinutes(now.millis - lastEventTime.millis)

        logToFile("NOW: $now")
        logToFile("PREVIOUS EVENT: $lastEventTime, DURATION MINUTES: $difference")

        val mistakeInMillis = getToleranceMillis(intervalMinutes)
        val nextTime = lastEventTime.plusMinutes(intervalMinutes)
        val diffInMillis = now.millis - nextTime.millis
        logToFile("STEP: $intervalMinutes minutes, NEXT TIME: $nextTime. DIFF: $diffInMillis ms, MISTAKE: $mistakeInMillis ms")

        // Example with a step of 60, a tolerance of 5 minutes and the last event at 10:00: at
        // 11:07 the diff is 7 minutes, so 11:00 is used. At 11:03 the regular path runs with 63
        // minutes, which is not a multiple, so nothing is saved.
        if (diffInMillis >= mistakeInMillis) {
            logToFile("CORRECTED -> SAVE")
            saveLocationEvent(nextTime)
        } else {
            logToFile("REGULAR")
            // The regular path keeps the current minute but copies the seconds of the most recent
            // event.
            val eventTime = timeNowUseCase.utcNow.withSecondOfMinute(eldEventLatest.time.secondOfMinute)
            saveIfDue(difference, eventTime)
        }
    }

    private fun scheduledTick() {
        // A null or finished job launches a new check; a running one only re-arms the timer, so
        // checks never overlap.
        if (job?.isActive != true) {
            job = GlobalScope.launch(Dispatchers.IO) {
                runPeriodicCheck()
                // Rescheduling after the check means ticks are spaced 60 s after each check ends.
                schedule()
            }
        } else {
            logToFile("active job is running... WAIT")
            schedule()
        }
    }

    /**
     * Saving intermediate location events
     */
    private suspend fun saveLocationEvent(time: DateTime) {
        val locationResult = locationUseCase.getLocationResult(true)
        val location = locationResult?.getLocationOrNull()
        val driverEventDb = UserData.currentDutyEvent
        // align seconds with the current duty event, if any
        val secondOfMinute =  driverEventDb?.time?.secondOfMinute ?: 0
        var timeEvent = time.withSecondOfMinute(secondOfMinute)
        // Only exactly 23:00 is affected, whatever the seconds are, so it becomes 22:59:59 with
        // its seconds adjusted.
        if (timeEvent.hourOfDay == 23 && timeEvent.minuteOfHour == 0){
            // events falling on 23:00 are moved one second earlier
            timeEvent = timeEvent.minusSeconds(1)
        }
        log("-----")
        log("eventTime -> $timeEvent")
        log("$location")
        app.logEldEventUseCase.getStatusAt(timeEvent)
    }

    private fun schedule() {
        // Removing first keeps at most one pending runnable on the handler.
        cancelSchedule()
        handler.postDelayed(handlerRunnable, NOTIFICATION_INTERVAL_MILLISECONDS)
        log("scheduleHandler")
    }

    private fun cancelSchedule() {
        handler.removeCallbacks(handlerRunnable)
        log("stopHandler")
    }

    private suspend fun saveIfDue(lastStatusDurationMinutes: Long, time: DateTime) {
        if (
            lastStatusDurationMinutes >= intervalMinutes && lastStatusDurationMinutes % intervalMinutes == 0L
        ) {
            saveLocationEvent(time)
        }
    }

    ////////////////////////// Loggable //////////////////////////
    override fun log(msg: String) {
        super.log("[INT_LOCATION]: $msg")
    }

    override fun logToFile(msg: String) {
        super.log("[INT_LOCATION]: $msg")
    }

    private val handlerRunnable: Runnable = Runnable { scheduledTick() }

    init {
        // Observing the process lifecycle lets ON_DESTROY call stop without the owner calling it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun stop() {
        job?.cancel()
        cancelSchedule()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        log("lifecycle: $event")
        when (event) {
            Lifecycle.Event.ON_START -> logToFile("lifecycle: The app went to foreground")
            Lifecycle.Event.ON_STOP -> logToFile("lifecycle: The app went to background")
            Lifecycle.Event.ON_DESTROY -> {
                this.stop()
                logToFile("lifecycle: The app process destroyed")
            }
            else -> return
        }
    }

    /**
     * Starts as Undefined, and a repeated identical type is ignored, so the running timer is not
     * restarted.
     */
    private var currentEventType: EventType = EventType.Undefined
    override fun setCurrentEventType(eldEventType: EventType) {
        if (currentEventType != eldEventType) {
            currentEventType = eldEventType
            log("setCurrentEventType: $currentEventType")
            if (eldEventType.requiresIntermediateLocation()) {
                schedule()
            } else {
                cancelSchedule()
            }
        }
    }

    companion object {
        private const val DEFAULT_TOLERANCE_MINUTES = 5
        private const val NOTIFICATION_INTERVAL_MILLISECONDS = 60000L
    }

}
