/*
 * While the duty status is driving or yard moves, polls on a main-looper Handler for a change of
 * the home-time date key, re-checking every two minutes or at midnight if that comes sooner. On a
 * change, a coroutine on the IO dispatcher reads the most recent event and, if its type still
 * needs an odometer, saves an automatic odometer for the day that just ended, then advances
 * previousDateKey. setCurrentEventType starts or stops the polling. stop clears the key, cancels
 * the launched job and removes the posted runnable. previousDateKey and isStarted are read and
 * written both on the Handler's thread and inside the coroutine.
 */
package com.ut.eld.view.tab.profile.branera

import android.os.Handler
import android.os.Looper
import app.eld4.EventType
import app.events2.EventDao
import app.eld.event.DutyEventTypes
import app.state2.AppState
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class SaveMidnightOdometerUseCaseImpl(
    private val saveOdometerUseCase: SaveOdometerUseCase,
    private val eldEventsRepository: EventDao
) : SaveMidnightOdometerUseCase, Loggable {

    /**
     * Date key of the day being tracked; set on start, reset to empty by stop.
     */
    private var previousDateKey = ""
    private var isStarted = false

    private val handler = Handler(Looper.getMainLooper())
    private var job: Job? = null

    private val runnable = Runnable { checkDayTransitionOccurred() }

    private fun checkDayTransitionOccurred() {
        if (getCurrentDateKey() != previousDateKey) {
            logToFile("checkDayTransitionOccurred: previousDateKey $previousDateKey... currentDateKey ${getCurrentDateKey()}")

            job = GlobalScope.launch(Dispatchers.IO) {
                val lastDto = eldEventsRepository.findRecent(1).firstOrNull()
                if (lastDto != null && SaveOdometerUseCase.isOdometerRequired(lastDto.type)) {
                    logToFile("checkDayTransitionOccurred: GOT Driving as last event.")
                    // Saved under previousDateKey, the day just ended. Start is the last event's
                    // odometer, 0.0 when it has none, and end is the live AppState.odometer.
                    saveOdometerUseCase.saveOdometer(
                        previousDateKey, lastDto.vehicleId, lastDto.odometer ?: 0.0, AppState.odometer
                    )
                } else {
                    logToFile("checkDayTransitionOccurred: last event is not driving ${lastDto?.type}")
                }
                // Advanced only after the save, so the save above still uses the old day's key.
                previousDateKey = getCurrentDateKey()
            }
        } else {
            log("checkDayTransitionOccurred: THE SAME DAY ${getCurrentDateKey()}")
        }

        // Reposts on every run, so checks continue until stop removes the runnable.
        scheduleHandler()
    }

    private fun getCurrentDateKey(): String = DateTimeUtil.homeTimeNowAsStringKey()

    private fun getInterval(): Long {
        // Re-check every two minutes, or exactly at midnight if that comes sooner.

        val now = DateTimeUtil.utcNowForObjectCreation()
        // Milliseconds left until the next start of day. At 23:59:00 this is 60,000, under
        // REGULAR_STEP's 120,000, so the next check lands at midnight. At 22:00 it is 7,200,000,
        // so two minutes is used.
        val difference = now.withTimeAtStartOfDay()
            .plusDays(1)
            .millis - now.millis

        return if (difference < REGULAR_STEP) {
            difference
        } else {
            REGULAR_STEP
        }
    }

    private fun scheduleHandler() {
        logToFile("scheduleHandler: in ${DateTimeUtil.formatMmSs(getInterval())}")
        GlobalScope.launch(Dispatchers.Main) {
            handler.postDelayed(runnable, getInterval())
        }
    }

    private fun startInternal() {
        // Guard so repeated driving or yard-move events neither reset the tracked key nor post a
        // second runnable.
        if (!isStarted) {
            previousDateKey = DateTimeUtil.homeTimeNowAsStringKey()

            isStarted = true
            scheduleHandler()
            logToFile("start")
        }
    }

    override fun setCurrentEventType(eldEventType: EventType) {
        // For a read-only profile the event is ignored entirely, so polling neither starts nor
        // stops.
        if (UserData.isProfileReadOnly(getCurrentDateKey())) return

        if (DutyEventTypes.isDutyEvent(eldEventType)) {
            logToFile("setCurrentEventType: $eldEventType")

            // Duty types that need no odometer stop polling. Non-duty event types leave the
            // current state unchanged.
            if (!SaveOdometerUseCase.isOdometerRequired(eldEventType)) {
                stop()
            } else {
                startInternal()
            }
        }
    }

    override fun stop() {
        if (isStarted) {
            previousDateKey = ""

            job?.run { if (!isCancelled) cancel() }
            handler.removeCallbacks(runnable)

            isStarted = false
            logToFile("stop")
        }
    }

    companion object {
        private val REGULAR_STEP = TimeUnit.MINUTES.toMillis(2)
    }
}
