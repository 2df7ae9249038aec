package app.events2

import app.eld.event.DbEldEvent
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.eld4.EventType
import app.session.SessionStore
import com.ut.eld.NetworkStateObserver
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import eld.state.toClearedEventType
import eld.state.toLoggedEventType
import eventlog.EventLimit
import eventlog.EventLogSender
import eventlog.EventRepository
import eventlog.OwnerData
import eventlog.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventLogRepository(
    private val networkStateObserver: NetworkStateObserver,
    private val sessionDataUseCase: SessionStore,
    private val localDataSource: EventRepository,
    private val remoteDataSource: EventLogSender
) : EventDao, Loggable {

    @Volatile
    private var syncing: Boolean = false

    /**
     * Device owners are keyed by driver id and Driver owners by vehicle id, matching
     * findRecentForOwner; any other owner gets id -1.
     */
    private fun OwnerData(owner: EventOwner) = OwnerData(
        owner = owner,
        id = when (owner) {
            is EventOwner.Device -> sessionDataUseCase.getDriverId()
            is EventOwner.Driver -> sessionDataUseCase.getVehicleId()
            else -> -1L
        }
    )

    /**
     * Copies fields one to one, except that the DateTime is stored as epoch millis.
     */
    private fun EldEvent.toEntity(): DbEldEvent = DbEldEvent(
        eventId = id,
        serverId = serverId,
        time = time.millis,
        type = type,
        treatedType = treatedType,
        vehicleId = vehicleId,
        driverId = driverId,
        odometer = odometer,
        engineHours = engineHours,
        locationStatus = locationStatus,
        coordinates = coordinates,
        textLocation = textLocation,
        distanceSinceLastLocation = distanceSinceLastLocation,
        notes = notes,
        sessionId = sessionId,
        needSync = needSync,
        origin = origin
    )

    override fun insert(vararg events: DbEldEvent) {
        localDataSource.insert(*events)
    }

    override fun deleteById(id: Long) {
        localDataSource.deleteById(id)
    }

    override fun findFirstInRange(range: LongRange, vararg type: EventType): EldEvent? {
        return localDataSource.getFirstEventWithNonZeroOdometerBetween(sessionDataUseCase.getDriverId(), range, *type)?.toDomain()
    }

    override fun insertAll(vararg events: EldEvent): Array<Long> {
        // Converts each domain event to a row and returns the array from the local insert
        // unchanged.
        return localDataSource.insert(*events.map { it.toEntity() }.toTypedArray())
    }

    override fun deleteByTypes(vararg types: EventType) {
        localDataSource.deleteByTypes(sessionDataUseCase.getDriverId(), *types)
    }

    override fun findPagedBefore(
        owner: EventOwner,
        sortOrder: SortOrder,
        size: EventLimit,
        before: DateTime,
        vararg types: EventType
    ): List<EldEvent> {
        // The owner becomes an OwnerData id and the DateTime bound becomes millis before the
        // query.
        return localDataSource.findEventsBeforeForOwner(OwnerData(owner), sortOrder, size, before.millis, *types).map { it.toDomain() }
    }

    override fun findByTypes(vararg types: EventType): List<EldEvent> {
        return localDataSource.findAllByDriverId(sessionDataUseCase.getDriverId(), *types).map { it.toDomain() }
    }

    override fun findById(id: Long): EldEvent? {
        return localDataSource.findById(id)?.toDomain()
    }

    override fun findLatestByCode(owner: EventOwner, code: MdEventCode): EldEvent? {
        val eventType = code.toLoggedEventType()
        // Reads the two newest rows of the logged and cleared types and keeps the newest only if
        // it is the logged type. For example, newest-first [Cleared, Logged] gives null and
        // [Logged, Cleared] gives the logged event, so a code counts as active only while its last
        // record is a log.
        return findRecentForOwner(
            owner = owner,
            limit = 2,
            types = *arrayOf(eventType, code.toClearedEventType())
        ).firstOrNull()?.takeIf { it.type == eventType }
    }

    override fun findLatest(): EldEvent? {
        // Newest IntermediateLocation event for the current driver, or null if there is none.
        return findRecentForOwner(
            EventOwner.Device,
            1,
            EventType.IntermediateLocation
        ).firstOrNull()
    }

    override fun findLatestBefore(
        owner: EventOwner,
        before: Long,
        vararg types: EventType
    ): EldEvent? {
        // Only a Driver owner narrows the query by vehicle; for Device the vehicle id is null and
        // only the driver id applies.
        val vehicleId = if (owner is EventOwner.Driver) {
            sessionDataUseCase.getVehicleId()
        } else null
        return localDataSource.findLastEventBeforeForTypes(
            sessionDataUseCase.getDriverId(), vehicleId, before, *types
        )?.toDomain()
    }

    override fun pickType(vararg types: EventType): EventType {
        // Falls back to EventType.Undefined when the store finds no matching type.
        return localDataSource.findLastEventTypeWithin(sessionDataUseCase.getDriverId(), *types) ?: EventType.Undefined
    }

    override fun findRecent(limit: Int): List<EldEvent> {
        return findRecentForOwner(EventOwner.Device, limit, *DutyEventTypes.dutyEvents)
    }

    override fun existsByCode(owner: EventOwner, code: MdEventCode): Boolean {
        // False both when the code was never logged and when its latest record is a clear.
        return findLatestByCode(owner, code) != null
    }

    override fun deleteAt(time: Long, type: EventType) {
        localDataSource.deleteByTypeAndTime(sessionDataUseCase.getDriverId(), time, type)
    }

    override fun findInRange(dateRange: LongRange, vararg types: EventType): List<EldEvent> {
        // Passes the duty event list and the requested types as two separate lists.
        return localDataSource.findAllByDriverIdInRange(sessionDataUseCase.getDriverId(), dateRange, DutyEventTypes.dutyEventList, types.toList()).map { it.toDomain() }
    }

    override fun observeAll(): Flow<EldEvent?> = eventFlow

    /**
     * Built once and shared by all collectors. transformLatest cancels the previous driver's
     * observation when a new driver id arrives, and each emission is the newest duty event, or
     * null if the query yields none.
     */
    private val eventFlow: Flow<EldEvent?> = sessionDataUseCase.getDriverIdFlow().transformLatest { driverId ->
        emitAll(localDataSource.observeLastEventWithin(driverId, 1, *DutyEventTypes.dutyEvents).transformLatest { events ->
            emitAll(flow { emit(events.firstOrNull()?.toDomain()) })
        })
    }

    override fun deleteInRange(range: LongRange, vararg types: EventType) {
        localDataSource.clearRangeByTypes(sessionDataUseCase.getDriverId(), range, *types)
    }

    override fun findRecentForOwner(
        owner: EventOwner,
        limit: Int,
        vararg types: EventType
    ): List<EldEvent> {
        // Device queries by driver id and Driver by vehicle id, with the limit and types passed
        // through unchanged.
        return when (owner) {
            is EventOwner.Device -> localDataSource.findLastEventWithinByDriverId(sessionDataUseCase.getDriverId(), limit, *types)
            is EventOwner.Driver -> localDataSource.findLastEventWithinByVehicleId(sessionDataUseCase.getVehicleId(), limit, *types)
        }.map { it.toDomain() }
    }

    // Sums the time between each logged event and the cleared event that follows it, clamped to the range;
    // a logged event left open at the end counts up to the end of the range.
    override fun countInRange(
        owner: EventOwner,
        range: LongRange,
        code: MdEventCode
    ): Long {
        // The same two-type list is passed for both list arguments of the range query.
        val types = listOf(code.toLoggedEventType(), code.toClearedEventType())
        val events = if (owner is EventOwner.Device) {
            localDataSource.findAllByDriverIdInRange(sessionDataUseCase.getDriverId(), range, types, types)
        } else {
            localDataSource.findAllByVehicleIdInRange(sessionDataUseCase.getVehicleId(), range, types, types)
        }
        var total: Long = 0
        var lastLogged: Long? = null
        var lastCleared: Long? = null
        // Pairing follows the order the store returns rows in. With range 100..500 and rows
        // Logged@50, Cleared@200, Logged@300, the first pair adds 200-100=100 and the open log
        // adds 500-300=200, for a total of 300.
        events.forEach {
            when (it.type) {
                code.toLoggedEventType() -> {
                    // A second log before any clear replaces the earlier start.
                    lastLogged = if (it.time < range.first) range.first else it.time
                }
                code.toClearedEventType() -> {
                    // A clear after the range end is clamped to range.last.
                    lastCleared = if (it.time > range.last) range.last else it.time
                    lastLogged?.let { logged ->
                        total += (lastCleared!! - logged)
                        lastCleared = null
                        lastLogged = null
                    }
                }
                else -> {}
            }
        }
        if (lastLogged != null) {
            total += (range.last - lastLogged!!)
        }
        return total
    }

    override suspend fun sync(): Boolean {
        // Offline returns false at once without touching the flag.
        if (networkStateObserver.isNetworkUnavailable()) return false
        // The flag is checked and raised under one lock, so that a concurrent call takes the
        // "Already syncing" path instead of sending the same events again.
        if (synchronized(this) { syncing.also { syncing = true } }) logToFile("Already syncing events") else {
            // Only the current driver's rows are read.
            val events = localDataSource.findAllNotSynced(sessionDataUseCase.getDriverId())
            // Nothing to send counts as success.
            if (events.isEmpty()) {
                syncing = false
                return true
            }
            for (event in events) {
                log("[EVENT_SYNC]: ${event.type} -> ${DateTime(event.time, DateTimeZone.UTC)}")
            }
            // All pending rows go out in a single request.
            val resource = remoteDataSource.sendEvents(events.map { it.toNetwork() })
            val response = resource.data
            if (resource.isSuccessfull && response != null) {
                response.statusItems.forEach {
                    // Each status item marks its row by id and uniqueId and stores the
                    // textLocation that came back with it.
                    localDataSource.setIsSynced(it.id, it.uniqueId, it.textLocation)
                }
                localDataSource.clearSyncedUnidentified()

                syncing = false
                // Succeeds only if every sent event got a status item. With 5 sent and 4 returned,
                // four rows are marked but the result is false.
                return events.size == response.statusItems.size
            } else {
                // A failed request or null body leaves every row unsynced, and the method falls
                // through to false.
                syncing = false
            }
        }
        return false
    }

    override fun findByRange(range: LongRange, vararg types: EventType): List<EldEvent> {
        return localDataSource.findAllByTypesInRange(sessionDataUseCase.getDriverId(), range, *types).map { it.toDomain() }
    }

    override suspend fun flushPending() {
        // Makes no remote call; it only runs clearByDriverId for the current driver.
        localDataSource.clearByDriverId(sessionDataUseCase.getDriverId())
    }

    override fun update(
        id: Long,
        type: EventType,
        coordinates: String,
        textLocation: String,
        notes: String
    ) {
        localDataSource.update(id, type, coordinates, textLocation, notes)
    }

    override fun updateBranera(id: Long, odometer: Double?, engineHours: Double?) {
        // Null odometer or engine hours values go to the store unchanged.
        localDataSource.updateBranera(id, odometer, engineHours)
    }

    override fun findAfter(
        owner: EventOwner,
        sortOrder: SortOrder,
        after: DateTime,
        limit: Int,
        vararg types: EventType
    ): List<EldEvent> {
        // Unlike findPagedBefore, the time bound comes before the limit in this store call.
        return localDataSource.findEventsAfterForOwner(OwnerData(owner), sortOrder, after.millis, limit, *types).map { it.toDomain() }
    }

    override fun findBetween(rangeStart: Long, rangeEnd: Long, vararg types: EventType): EldEvent? {
        return localDataSource.getLastEventBetweenForTypes(sessionDataUseCase.getDriverId(), rangeStart, rangeEnd, *types)?.toDomain()
    }

    override fun observeInRange(
        dateRange: LongRange,
        vararg types: EventType
    ): Flow<List<EldEvent>> {
        // The driver id is read once here, so this flow keeps the driver from call time, unlike
        // observeAll.
        return localDataSource.observeInRange(sessionDataUseCase.getDriverId(), dateRange, DutyEventTypes.dutyEventList, arrayListOf(*types)).mapToDomain()
    }

    private fun Flow<List<DbEldEvent>>.mapToDomain(): Flow<List<EldEvent>> {
        // Each list the source emits is converted to domain events on the collector's coroutine,
        // and the source is collected afresh for every collector.
        return object : Flow<List<EldEvent>> {
            override suspend fun collect(collector: FlowCollector<List<EldEvent>>) {
                this@mapToDomain.collect(object : FlowCollector<List<DbEldEvent>> {
                    override suspend fun emit(value: List<DbEldEvent>) {
                        collector.emit(value.map { it.toDomain() })
                    }
                })
            }
        }
    }

    override fun findFromPage(from: Long, limit: Int, vararg types: EventType): List<EldEvent> {
        // Runs a current-driver query of the given types with from as the start and limit as the
        // row count.
        return localDataSource.findAllByTypesStartingFrom(sessionDataUseCase.getDriverId(), from, limit, *types).map { it.toDomain() }
    }
}
