/*
 * Runs the real App: duty events are logged at fixed clock times, recompute turns them into stored
 * days and violations, and the tests read those back from Room. startDriver must come first in
 * each test, because it empties the shared database, fixes the clock and sets the session driver
 * and vehicle. log and adc move both clocks to each event's time before saving it. The @After hook
 * returns Joda to the system clock.
 */
package app.driving.calc

import app.driver.DriverInfo
import app.eld4.EventType
import app.hos.HosLimitType
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.view.chat.core.model.DriverSettings
import com.ut.eld.view.tab.log.CreateAdcUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Hours of service as the app runs it: duty statuses logged through App.logEldEventUseCase, then
 * App.hosCalculatorManager.recompute() reads them back and stores days and violations in Room.
 * Needs com.ut.eld.App itself, so it runs once App is in the snapshot.
 */
@RunWith(RobolectricTestRunner::class)
class AdverseDrivingCalculatorTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** A logged-in driver with empty tables, the clock at [now]. */
    private fun startDriver(now: DateTime) {
        // EldDatabase.instance outlives each test's App in the same JVM: start from empty tables
        runBlocking(Dispatchers.IO) { app.database.clear() }
        clockAt(now)
        app.sessionDataUseCase.setDriverId(7)
        app.sessionDataUseCase.setVehicleId(3)
        UserData.driver = DriverInfo.empty.copy(id = 7)
        UserData.settings = DriverSettings.SKELETON.copy(driverId = 7)
    }

    /** Sets both the device clock and the server time that the app's time source reads. */
    private fun clockAt(now: DateTime) {
        // Joda's now() returns this instant until systemClock restores the system time.
        DateTimeUtils.setCurrentMillisFixed(now.millis)
        app.timeUseCase.setExternalUtcMillis(now.millis)
    }

    /**
     * Runs after every test, so a fixed clock never reaches a later test in the same JVM.
     */
    @After
    fun systemClock() = DateTimeUtils.setCurrentMillisSystem()

    private fun log(type: EventType, time: DateTime) = runBlocking(Dispatchers.IO) {
        // The clock moves to the event time before logging, as if the status changed at that
        // moment.
        clockAt(time)
        app.logEldEventUseCase.logDutyEvent(type, time, "", null)
    }

    /** As the log tab's "Adverse driving" dialog saves it (AdcDialogViewModel.saveAdc). */
    private fun adc(time: DateTime) = runBlocking(Dispatchers.IO) {
        clockAt(time)
        // createAdc is given no time, so the AdC is recorded at the clock that was just set.
        CreateAdcUseCaseImpl(app).createAdc("snow")
    }

    @Test
    fun recomputeTurnsLoggedDutyEventsIntoStoredViolations() {
        // The real current time: the driving is placed 12 h before it.
        val now = DateTime.now(DateTimeZone.UTC)
        startDriver(now)
        val driveStart = now.minusHours(12)
        runBlocking(Dispatchers.IO) {
            // Logged without moving the clock, which stays at now, unlike the log helper.
            app.logEldEventUseCase.logDutyEvent(EventType.DutyOff, now.minusHours(13), "", null)
            app.logEldEventUseCase.logDutyEvent(EventType.DutyDriving, driveStart, "", null)
            app.hosCalculatorManager.recompute()
        }
        val db = app.database
        // The driving can cross midnight in the home zone, so the one or two day keys it touches
        // are summed. distinct keeps a single day from being counted twice.
        val (violations, driving) = runBlocking(Dispatchers.IO) {
            db.violationsDao().loadAllGreaterOrEqualToTimeStamp(0) to
                listOf(driveStart, now).map { it.withZone(app.timeUseCase.homeTerminalTimeZone).toString("yyyy-MM-dd") }
                    .distinct().sumOf { db.hosDao().findHosDayByDateKey(it)?.drivingTotal ?: 0L }
        }
        // still driving 12 h later: past the 8 h break limit and the 11 h drive limit
        assertEquals(driveStart.plusHours(8).millis + 1, violations.single { it.type == HosLimitType.Break }.time)
        assertEquals(driveStart.plusHours(11).millis + 1, violations.single { it.type == HosLimitType.Drive }.time)
        // At least 12 h, since the driving runs up to now and may be split across the two days.
        assertTrue(driving >= 12 * 3_600_000L)
    }

    /** 10 h off, then driving from [hoursAgo] hours ago, with an AdC from the dialog 9 h in; returns the drive start. */
    private fun drivingWithAnAdcAtNineHours(hoursAgo: Int): DateTime {
        // The milliseconds are zeroed, and the stored AdC time is later compared exactly with the
        // drive start plus 9 h.
        val driveStart = DateTime.now(DateTimeZone.UTC).withMillisOfSecond(0).minusHours(hoursAgo)
        startDriver(driveStart)
        log(EventType.DutyOff, driveStart.minusHours(10))
        log(EventType.DutyDriving, driveStart)
        adc(driveStart.plusHours(9))
        return driveStart
    }

    @Test
    fun anAdcFromTheDialogGivesThirteenHoursOfDrivingAndASixteenHourShift() {
        // Starting 17 h ago leaves time to pass both extended limits.
        val driveStart = drivingWithAnAdcAtNineHours(17)
        // still driving 17 h after the start, recomputed as MainActivity's HosCalculatorService does
        clockAt(driveStart.plusHours(17))
        val violations = runBlocking(Dispatchers.IO) {
            app.hosCalculatorManager.recompute()
            app.database.violationsDao().loadAllGreaterOrEqualToTimeStamp(0)
        }
        // The 11 h limit plus 2 h gives 13 h after the start.
        assertEquals(driveStart.plusHours(13).millis + 1, violations.single { it.type == HosLimitType.Drive }.time)
        // The 14 h window plus 2 h gives 16 h.
        assertEquals(driveStart.plusHours(16).millis + 1, violations.single { it.type == HosLimitType.Shift }.time)
    }

    @Test
    fun aSecondAdcInTheShiftIsInvalidAndRemoved() {
        val driveStart = drivingWithAnAdcAtNineHours(12)
        // On duty at 10 h and driving again at 10 h 30 min, so the second AdC at 11 h falls in the
        // same shift as the first.
        log(EventType.DutyOn, driveStart.plusHours(10))
        log(EventType.DutyDriving, driveStart.plusMinutes(630))
        // the dialog's save recomputes, which finds the second one invalid and deletes it
        adc(driveStart.plusHours(11))
        val adcs = runBlocking(Dispatchers.IO) {
            app.eldEventsRepository.findByTypes(EventType.AdverseDrivingConditions).map { it.time.millis }
        }
        // Only the first AdC, at 9 h, is left among the logged events.
        assertEquals(listOf(driveStart.plusHours(9).millis), adcs)
    }
}
