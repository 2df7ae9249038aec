package com.ut.eld.view.chat.core.room

import app.db.DbLocationState
import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import app.hos.HosDay
import app.model.DbMultiCertificationDto
import branera.DbOdometer
import branera.OdometerType
import com.ut.eld.App
import com.ut.eld.api.model.dvir.DbDvir
import com.ut.eld.api.model.signature.DbSignature
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.tab.dvir.data.DvirStatus
import com.ut.eld.view.tab.profile.data.model.DbProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vehicle2.PowerState

/**
 * The Room database that App.onCreate builds (EldDatabase.instance(this), no main-thread queries, so
 * every call runs on Dispatchers.IO), written and read through the DAOs the jobs use.
 */
@RunWith(RobolectricTestRunner::class)
class EldDatabaseTest {
    private lateinit var db: EldDatabase

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun event(
        driver: Long, time: Long, type: EventType, needSync: Boolean = true, origin: UserRole = UserRole.Driver
    ) = DbEldEvent(
        0, "", time, type, null, 3L, driver, 10.5, null, LocationStatus.Ok, "1,2", "here", null, "", "sess",
        needSync, origin
    )

    @Before
    fun open() {
        db = (RuntimeEnvironment.getApplication() as App).database
        io { db.clear(); db.messageDao().clear() }
    }

    /** Duty events are stored, the last duty status is picked, sync marks them sent. */
    @Test
    fun eventsAreStoredPickedAndMarkedSynced() = io {
        val dao = db.eldEventsDao()
        val on = dao.insert(event(5, 1_000, EventType.DutyOn))
        dao.insert(event(5, 2_000, EventType.DutyDriving))
        dao.insert(event(6, 3_000, EventType.DutyOff))
        assertEquals(EventType.DutyOn, dao.findById(on)!!.type)
        assertEquals(EventType.DutyDriving, dao.findLastEventTypeWithin(5, EventType.DutyOn, EventType.DutyDriving))
        assertEquals(2, dao.findAllNotSynced(5, UserRole.Driver).size)
        dao.setIsSynced(on, "srv-1", "Town")
        assertEquals(listOf(2_000L), dao.findAllNotSynced(5, UserRole.Driver).map { it.time })
        // per-driver logout cleanup keeps the other driver's events
        db.clear(5)
        assertNull(dao.findById(on))
        assertEquals(1, dao.findAllByDriverId().size)
    }

    /** Forms, HOS days, signatures, DVIRs and chat messages. */
    @Test
    fun formsHosSignaturesDvirsAndMessagesRoundTrip() = io {
        val profile = DbProfile(5, "2026-12-01", "VIN1", "A", "B", "", "0", "Co", vehicles = emptyList(),
            shippingDocuments = emptyList(), trailers = emptyList(), coDrivers = emptyList(), needSync = true,
            lastModifiedAt = 1)
        db.profileDao().insert(profile)
        db.profileDao().insert(profile.copy(isDraft = true))
        assertEquals(listOf(profile), db.profileDao().getNotSynced(5))

        db.hosDao().insert(HosDay("2026-12-01", drive = 3_600_000L, shift = 7_200_000L))
        db.hosDao().insert(HosDay("2026-12-02", drive = 60_000L))
        assertEquals(3_600_000L, db.hosDao().findHosDayByDateKey("2026-12-01")!!.drive)

        db.signatureDao().insert(DbSignature("2026-12-01", 5, "b64", "1,2", needSync = true, createdAt = 1))
        assertEquals(1, db.signatureDao().countByDateKey(5, "2026-12-01"))
        assertEquals("b64", db.signatureDao().findAllNotSynced(5).single().base64)

        val dvir = DbDvir("", 5, "3", "TRUCK-1", DvirStatus.None, 10_000, 10_000, "here", "1,2", "ok", 1.0, 2.0,
            "sig", "", true)
        db.dvirDao().insert(dvir)
        assertEquals(dvir, db.dvirDao().findNotSynced(5).single())
        // the day range is half open: a report at the range end belongs to the next day
        assertEquals(1, db.dvirDao().countOfDvirsByDriverIdAndRange(5, 10_000, 10_001))
        assertEquals(0, db.dvirDao().countOfDvirsByDriverIdAndRange(5, 0, 10_000))

        val m = Message("m1", "r1", "hi", "2026-12-01", 0).apply { senderId = "me"; needsSync = true; read = false }
        db.messageDao().insertMessages(m)
        assertEquals(listOf("m1"), db.messageDao().getNotSyncedMessages("me").map { it.id })
        assertEquals(1, db.messageDao().getNotReadMessages("me").size)
    }

    /** An unidentified event that was already synced is not uploaded again. */
    @Test
    fun syncedUnidentifiedEventsAreNotPickedAgain() = io {
        val dao = db.eldEventsDao()
        val unidentified = UserRole.AssumedFromUnidentifiedDriver
        dao.insert(event(-1, 1_000, EventType.DutyOn, needSync = false, origin = unidentified))
        dao.insert(event(-1, 2_000, EventType.DutyDriving, origin = unidentified))
        assertEquals(listOf(2_000L), dao.findAllNotSynced(5, unidentified).map { it.time })
    }

    /** Positioning check: only the driver's own location states fall in the range. */
    @Test
    fun locationStatesInRangeAreTheDriversOwn() = io {
        val dao = db.eldLocationFailuresDao()
        dao.put(DbLocationState(5, 1_000, 2_000, PowerState.PowerOn, true))
        dao.put(DbLocationState(6, 500, 1_500, PowerState.PowerOn, true))
        assertEquals(listOf(5L), dao.findAllInRange(5, 1_000, 3_000).map { it.driverId })
    }

    /** A state put again with the same start keeps the stored row, as put swallows the conflict. */
    @Test
    fun putKeepsTheStoredLocationState() = io {
        val dao = db.eldLocationFailuresDao()
        val state = DbLocationState(5, 1_000, 2_000, PowerState.PowerOn, true)
        dao.put(state)
        dao.put(state.copy(endTime = 9_000))
        assertEquals(state, dao.findLast(5))
    }

    /** Resetting a day's drafts drops an odometer row that was added and then deleted as a draft. */
    @Test
    fun resetDraftDropsARowAddedAndDeletedAsDraft() = io {
        db.braneraDao().insert(DbOdometer(5, 3, "2026-12-01", 100, 110, 10, OdometerType.Manual,
            isDraft = true, isAdded = true, isDeleted = true, time = 1))
        (RuntimeEnvironment.getApplication() as App).braneraRepository.resetDraft("2026-12-01")
        assertEquals(emptyList<DbOdometer>(), db.braneraDao().findByDateKeyNotDraft(5, "2026-12-01"))
    }

    /** A multi-day certification kept for a later upload reads back with the dates it was stored with. */
    @Test
    fun aKeptCertificationWithNoDatesReadsBackWithNone() = io {
        val dao = db.multiCertificationDataSource()
        dao.insert(DbMultiCertificationDto(5, "1,2", "2026-12-01T10:00:00.000", "b64", emptyList()))
        assertEquals(0, dao.findAll(5).single().dates.size)
    }
}
