/*
 * Builds duty-event timelines by hand in UTC and checks the violation times and day totals that
 * HosCalculator returns for them. The hos helper turns (time, EventType) pairs into HosEvents
 * carrying a duty-status ordinal and evaluates them at a chosen now. The times helper picks the
 * violations of one limit type, in the calculator's order. One test also writes a result to Room
 * as recompute writes it and reads it back.
 */
package app.core

import app.eld4.EventType
import app.hos.Hos
import app.hos.HosEvent
import app.hos.HosLimitType
import app.hos.refresh.toDutyStatusCode
import com.ut.eld.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Hours of service computed from given duty events, by the calculator built as
 * AdverseDrivingCalculator.recompute builds it (HosDurations, a JodaTimeFormatter in the home zone,
 * no FIX1 start, no split-sleeper start). Limits: 11 h driving, 14 h shift, 30 min break after 8 h
 * driving, 70 h cycle; a 10 h rest restarts the shift. Only driving violates, 1 ms after a limit is used up.
 * App.onCreate has set up Pref (the home zone) and the UTC default zone.
 */
@RunWith(RobolectricTestRunner::class)
class HosCalculatorTest {
    /**
     * This is a getter, so every use reads the App of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * The hour and minute are in UTC, and the formatter is also set to UTC, so an event's day is
     * its UTC day.
     */
    private fun at(day: Int, h: Int, m: Int = 0) = DateTime(2026, 12, day, h, m, DateTimeZone.UTC).millis

    private fun hos(now: Long, vararg events: Pair<Long, EventType>): Hos =
        HosCalculator(HosDurations, JodaTimeFormatter().apply { setZone(DateTimeZone.UTC) }, null)
            .calculateHos(events.map { HosEvent("", it.first, it.second.toDutyStatusCode().ordinal) }, null, now)

    /**
     * The result is a list in the calculator's order, so a limit broken twice is checked as two
     * ordered times.
     */
    private fun Hos.times(type: HosLimitType) = violations.filter { it.type == type }.map { it.time }

    @Test
    fun twelveHoursOfDrivingBreaksTheBreakAndDriveLimitsAndIsSavedAsRecomputeSavesIt() {
        val hos = hos(
            at(1, 20),
            at(1, 0) to EventType.DutyOff, at(1, 6) to EventType.DutyDriving, at(1, 18) to EventType.DutyOff
        )
        // Driving starts at 06:00, so 8 h of driving end at 14:00, and the violation sits 1 ms
        // later.
        assertEquals(listOf(at(1, 14) + 1), hos.times(HosLimitType.Break))
        // 06:00 plus 11 h is 17:00.
        assertEquals(listOf(at(1, 17) + 1), hos.times(HosLimitType.Drive))
        // The 14 h window from 06:00 closes at 20:00, which is now, and driving had already
        // stopped at 18:00.
        assertEquals(emptyList<Long>(), hos.times(HosLimitType.Shift))
        val day = hos.days.single()
        // There are 12 h of driving from 06:00 to 18:00, and 8 h off: 6 h before the driving plus
        // 2 h from 18:00 up to now at 20:00.
        assertEquals(12 * 3_600_000L, day.drivingTotal)
        assertEquals(8 * 3_600_000L, day.offDutyTotal)

        // the one transaction of AdverseDrivingCalculator.recompute, read back as the log screen reads it
        val db = app.database
        // Room rejects queries on the main thread by default, hence Dispatchers.IO.
        val saved = runBlocking(Dispatchers.IO) {
            // Each clear and its insert share one transaction, so a reader never sees the tables
            // emptied between the two.
            db.runInTransaction {
                db.hosDao().clear(); db.hosDao().insert(hos.days)
                db.violationsDao().clear(); db.violationsDao().insert(hos.violations)
            }
            db.violationsDao().loadAllGreaterOrEqualToTimeStamp(0).map { it.type }.toSet()
        }
        assertEquals(setOf(HosLimitType.Break, HosLimitType.Drive), saved)
        // Days are stored under a yyyy-MM-dd key; the one day of the timeline must be found under
        // its key.
        assertTrue(runBlocking(Dispatchers.IO) { db.hosDao().findHosDayByDateKey("2026-12-01") } != null)
    }

    @Test
    fun drivingAddsUpAcrossStatusesUntilATenHourRest() {
        // 6 h + 6 h of driving split by 20 min on duty: the 11 h limit is reached 5 h into the second part
        val split = hos(
            at(1, 20),
            at(1, 0) to EventType.DutyOff, at(1, 5) to EventType.DutyDriving, at(1, 11) to EventType.DutyOn,
            at(1, 11, 20) to EventType.DutyDriving, at(1, 17, 20) to EventType.DutyOff
        )
        // Driving from 05:00 to 11:00 is 6 h. The 20 min on duty does not reset it, so 5 h more
        // from 11:20 reach 11 h at 16:20.
        assertEquals(listOf(at(1, 16, 20) + 1), split.times(HosLimitType.Drive))

        // the same 12 h with a 10 h off-duty rest between the parts: the shift restarts, no violation
        val rested = hos(
            at(2, 1),
            at(1, 0) to EventType.DutyOff, at(1, 1) to EventType.DutyDriving, at(1, 7) to EventType.DutyOff,
            at(1, 17) to EventType.DutyDriving, at(1, 23) to EventType.DutyOff
        )
        // Off from 07:00 to 17:00 restarts the shift, so each part has 6 h, under both the 8 h
        // break limit and the 11 h drive limit.
        assertEquals(emptyList<Any>(), rested.violations)
    }

    @Test
    fun onDutyTimeCountsAgainstTheShiftAndTheCycleForLaterDriving() {
        // 9 h on duty then 6 h driving: the 14 h window from 04:00 ends at 18:00, and only driving violates
        val shift = hos(
            at(1, 21),
            at(1, 0) to EventType.DutyOff, at(1, 4) to EventType.DutyOn, at(1, 13) to EventType.DutyDriving,
            at(1, 19) to EventType.DutyOff
        )
        // Going on duty at 04:00 opens the window, which closes at 18:00 in the middle of the
        // 13:00 to 19:00 driving. The 6 h of driving stays under the 8 h and 11 h limits.
        assertEquals(listOf(at(1, 18) + 1), shift.times(HosLimitType.Shift))
        assertEquals(emptyList<Long>(), shift.times(HosLimitType.Drive) + shift.times(HosLimitType.Break))

        // seven days of 10 h on duty with 14 h off (no 34 h restart) use up the 70 h cycle: driving on day 8 violates
        val events = ArrayList<Pair<Long, EventType>>()
        // Days 1 to 7 add 10 h on duty each, 70 h in all. The 14 h off from 18:00 to 08:00 resets
        // each shift but not the cycle.
        for (d in 1..8) {
            events += at(d, 8) to if (d == 8) EventType.DutyDriving else EventType.DutyOn
            events += at(d, 18) to EventType.DutyOff
        }
        // The leading off-duty event at midnight of day 1 starts the timeline off duty.
        val cycle = hos(at(8, 20), at(1, 0) to EventType.DutyOff, *events.toTypedArray())
        assertEquals(listOf(at(8, 8) + 1), cycle.times(HosLimitType.Cycle))
    }

    @Test
    fun onlyAThirtyMinutePauseFromDrivingResetsTheBreak() {
        // 5 h + 5 h of driving: after a 20 min pause the break is still due at 8 h of driving, after 30 min it is not
        fun breaks(pauseMin: Int) = hos(
            at(1, 20),
            at(1, 0) to EventType.DutyOff, at(1, 4) to EventType.DutyDriving, at(1, 9) to EventType.DutyOn,
            at(1, 9, pauseMin) to EventType.DutyDriving, at(1, 14, pauseMin) to EventType.DutyOff
        ).times(HosLimitType.Break)
        // Driving from 04:00 to 09:00 is 5 h. After the 20 min pause, on duty rather than off,
        // driving resumes at 09:20 and reaches 8 h at 12:20. With 30 min the count restarts, and
        // the next 5 h stay under 8 h.
        assertEquals(listOf(at(1, 12, 20) + 1), breaks(20))
        assertEquals(emptyList<Long>(), breaks(30))
    }

    @Test
    fun aSevenHourSleeperPausesTheShiftAndPairsWithALaterThreeHourRest() {
        // 5 h driving, 7 h rest, 5 h driving, 3 h off, 8 h driving
        fun rest7(rest: EventType) = hos(
            at(2, 12),
            at(1, 0) to EventType.DutyOff, at(1, 6) to EventType.DutyDriving, at(1, 11) to rest,
            at(1, 18) to EventType.DutyDriving, at(1, 23) to EventType.DutyOff,
            at(2, 2) to EventType.DutyDriving, at(2, 10) to EventType.DutyOff
        )
        // off duty, the 14 h window from 06:00 runs out at 20:00, and 3 h off do not open a new one
        assertEquals(listOf(at(1, 20) + 1, at(2, 2) + 1), rest7(EventType.DutyOff).times(HosLimitType.Shift))
        // in the sleeper it is paused; paired with the 3 h rest, 11 h of driving count from 18:00
        val split = rest7(EventType.DutySleeper)
        assertEquals(emptyList<Long>(), split.times(HosLimitType.Shift))
        // From 18:00 the count runs 5 h to 23:00, then 6 h from 02:00 on day 2, reaching 11 h at
        // 08:00.
        assertEquals(listOf(at(2, 8) + 1), split.times(HosLimitType.Drive))
    }

    @Test
    fun adverseDrivingConditionsLeaveTheBreakDueAfterEightHoursOfDriving() {
        // 10 h of driving with an AdC declared 3 h in: the 30 min break is still due at 8 h, not at the AdC
        val hos = hos(
            at(1, 20),
            at(1, 0) to EventType.DutyOff, at(1, 6) to EventType.DutyDriving,
            at(1, 9) to EventType.AdverseDrivingConditions, at(1, 16) to EventType.DutyOff
        )
        // The 3 h before the AdC and the 5 h after it add up to 8 h at 14:00.
        assertEquals(listOf(at(1, 14) + 1), hos.times(HosLimitType.Break))
    }

    @Test
    fun anAdverseDrivingConditionAddsTwoHoursToDrivingAndTheShiftOncePerShift() {
        // 10 h off, then driving with an AdC at 9 h, then [then]
        fun adcAtNine(now: Long, vararg then: Pair<Long, EventType>) = hos(
            now, at(1, 0) to EventType.DutyOff, at(1, 6) to EventType.DutyDriving,
            at(1, 15) to EventType.AdverseDrivingConditions, *then
        )
        // the Drive violation comes after 13 h of driving, the Shift one after 16 h
        val once = adcAtNine(at(1, 23))
        // 06:00 plus the 11 h limit plus the 2 h extension is 19:00.
        assertEquals(listOf(at(1, 19) + 1), once.times(HosLimitType.Drive))
        // 06:00 plus the 14 h window plus 2 h is 22:00.
        assertEquals(listOf(at(1, 22) + 1), once.times(HosLimitType.Shift))
        // With only one AdC in the shift, none is listed as invalid.
        assertEquals(emptyList<Long>(), once.invalidAdcTimeList)

        // a second AdC in the same shift adds nothing and is listed as invalid: 13 h of driving end at 19:30
        val twice = adcAtNine(
            at(1, 23),
            at(1, 16) to EventType.DutyOn, at(1, 16, 30) to EventType.DutyDriving, at(1, 17) to EventType.AdverseDrivingConditions
        )
        // The list holds the event time itself, without the 1 ms offset that violations carry.
        assertEquals(listOf(at(1, 17)), twice.invalidAdcTimeList)
        // From 06:00 to 16:00 is 10 h of driving; after the half hour on duty, the 3 h still
        // allowed end at 19:30.
        assertEquals(listOf(at(1, 19, 30) + 1), twice.times(HosLimitType.Drive))

        // an AdC after 10 h of rest is invalid; the next shift has its own extension
        val nextShift = adcAtNine(
            at(2, 23),
            at(1, 17) to EventType.DutyOff, at(2, 4) to EventType.AdverseDrivingConditions,
            at(2, 5) to EventType.DutyDriving, at(2, 6) to EventType.AdverseDrivingConditions
        )
        // 17:00 to 04:00 is 11 h off, and the AdC at 04:00 is the one listed as invalid.
        assertEquals(listOf(at(2, 4)), nextShift.invalidAdcTimeList)
        // Driving starts at 05:00, and the 06:00 AdC raises the limit to 13 h, reached at 18:00.
        assertEquals(listOf(at(2, 18) + 1), nextShift.times(HosLimitType.Drive))
        // 05:00 plus 16 h is 21:00.
        assertEquals(listOf(at(2, 21) + 1), nextShift.times(HosLimitType.Shift))
    }
}
