package app.driving.calc

import app.driver.DriverInfo
import app.eld4.EventType
import app.hos.HosLimitType
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.view.chat.core.model.DriverSettings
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
 * J18 as the app runs it: duty statuses logged through App.logEldEventUseCase, then
 * App.hosCalculatorManager.recompute() reads them back and stores days and violations in Room.
 * Needs com.ut.eld.App itself, so it runs once App is in the snapshot.
 */
@RunWith(RobolectricTestRunner::class)
class AdverseDrivingCalculatorTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun recomputeTurnsLoggedDutyEventsIntoStoredViolations() {
        // EldDatabase.instance outlives each test's App in the same JVM: start from empty tables
        runBlocking(Dispatchers.IO) { app.database.clear() }
        val now = DateTime.now(DateTimeZone.UTC)
        app.timeUseCase.setExternalUtcMillis(now.millis)
        app.sessionDataUseCase.setDriverId(7)
        app.sessionDataUseCase.setVehicleId(3)
        UserData.driver = DriverInfo.empty.copy(id = 7)
        UserData.settings = DriverSettings.SKELETON.copy(driverId = 7)
        val driveStart = now.minusHours(12)
        runBlocking(Dispatchers.IO) {
            app.logEldEventUseCase.logDutyEvent(EventType.DutyOff, now.minusHours(13), "", null)
            app.logEldEventUseCase.logDutyEvent(EventType.DutyDriving, driveStart, "", null)
            app.hosCalculatorManager.recompute()
        }
        val db = app.database
        val (violations, driving) = runBlocking(Dispatchers.IO) {
            db.violationsDao().loadAllGreaterOrEqualToTimeStamp(0) to
                listOf(driveStart, now).map { it.withZone(app.timeUseCase.homeTerminalTimeZone).toString("yyyy-MM-dd") }
                    .distinct().sumOf { db.hosDao().findHosDayByDateKey(it)?.drivingTotal ?: 0L }
        }
        // still driving 12 h later: past the 8 h break limit and the 11 h drive limit
        assertEquals(driveStart.plusHours(8).millis + 1, violations.single { it.type == HosLimitType.Break }.time)
        assertEquals(driveStart.plusHours(11).millis + 1, violations.single { it.type == HosLimitType.Drive }.time)
        assertTrue(driving >= 12 * 3_600_000L)
    }
}
