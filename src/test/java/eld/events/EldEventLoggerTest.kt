/*
 * Logs duty statuses through the App that Robolectric starts, then reads them back through its
 * Room DAO. Results come back as EventWriter.Result2 values, and an Ok carries the stored row's
 * id. The second test skips the database: it only runs the events list mapping over EldEvent
 * values built in memory.
 */
package eld.events

import app.eld.UserRole
import app.eld.event.EldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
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
 * A duty status logged through the event log use case that App.onCreate wires
 * (App.logEldEventUseCase, an EldEventLogger over EventLogRepository/EventRepositoryImpl and
 * database.eldEventsDao()) reaches the Room database. Needs com.ut.eld.App itself (started by
 * Robolectric from the manifest), so it runs once App is in the snapshot.
 */
@RunWith(RobolectricTestRunner::class)
class EldEventLoggerTest {
    /**
     * Looked up on each use, because Robolectric makes a new App for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Blocks the test thread until the call finishes on Dispatchers.IO, which keeps the database
     * work off the main thread.
     */
    private fun log(type: EventType, at: DateTime) =
        runBlocking(Dispatchers.IO) { app.logEldEventUseCase.logDutyEvent(type, at, "", null) }

    @Test
    fun aDutyStatusIsStoredOnlyWithASessionAndNeverTwiceInARow() {
        // EldDatabase.instance outlives each test's App in the same JVM: start from empty tables
        runBlocking(Dispatchers.IO) { app.database.clear() }
        // Whole seconds only: integer division drops the milliseconds, e.g. 5_432 becomes 5_000.
        val now = DateTime(System.currentTimeMillis() / 1000 * 1000, DateTimeZone.UTC)
        app.timeUseCase.setExternalUtcMillis(now.millis)
        // no driver and vehicle in the session: refused, as before login
        assertEquals(EventWriter.Result2.Failure(EventWriter.ErrorCode.Rejected), log(EventType.DutyOn, now))

        app.sessionDataUseCase.setDriverId(7)
        app.sessionDataUseCase.setVehicleId(3)
        // The cast throws, and so ends the test, unless logging returned Ok.
        val on = log(EventType.DutyOn, now) as EventWriter.Result2.Ok
        val dao = app.database.eldEventsDao()
        val row = runBlocking(Dispatchers.IO) { dao.findById(on.id) }!!
        assertEquals(EventType.DutyOn, row.type)
        assertEquals(now.millis, row.time)
        assertEquals(7L, row.driverId)
        assertEquals(3L, row.vehicleId)
        assertTrue(row.needSync)

        // the current status again is refused; a new one at the same time is moved one second on
        assertEquals(EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown), log(EventType.DutyOn, now.plusMinutes(1)))
        val driving = log(EventType.DutyDriving, now) as EventWriter.Result2.Ok
        // Logged at the same instant as DutyOn but stored one second later, e.g. 5_000 ms becomes
        // 6_000.
        assertEquals(now.millis + 1000, runBlocking(Dispatchers.IO) { dao.findById(driving.id) }!!.time)
        assertEquals(EventType.DutyDriving, runBlocking(Dispatchers.IO) {
            app.eldEventsRepository.pickType(EventType.DutyOn, EventType.DutyDriving)
        })
    }

    @Test
    fun threeOnDutyEventsInARowMakeOnePeriodUpToTheNextStatus() {
        val day = DateTime(2024, 1, 2, 0, 0, DateTimeZone.UTC)
        // Ids are the hour, so each one is unique; fields other than time and type take no part in
        // the assertions.
        fun event(h: Int, type: EventType) = EldEvent(
            id = h.toLong(), time = day.plusHours(h), type = type, vehicleId = 3, driverId = 7, odometer = null,
            engineHours = null, locationStatus = LocationStatus.Ok, coordinates = "", textLocation = "",
            distanceSinceLastLocation = 0.0, notes = "", sessionId = "", needSync = false, origin = UserRole.Driver
        )
        val events = listOf(event(1, EventType.DutyOn), event(2, EventType.DutyOn), event(3, EventType.DutyOn), event(5, EventType.DutyOff))
        // The window runs from midnight to the last millisecond of the day; single throws unless
        // the three DutyOn events merge into one period.
        val on = app.eldEventsListUseCase.mapEvents(events, day.millis, day.plusDays(1).millis - 1)
            .single { it.type == EventType.DutyOn }
        assertEquals(day.plusHours(5), on.endTime)
        // 01:00 to 05:00 is 4 h, 4 × 3 600 000 = 14 400 000 ms, which includes the two hours after
        // the last DutyOn.
        assertEquals(4 * 3_600_000L, on.duration)
    }
}
