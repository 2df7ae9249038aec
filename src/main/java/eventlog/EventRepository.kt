/*
 * Declares the read, write, delete and observe operations on locally stored events, keyed by
 * driver, vehicle or owner, with type filters given as varargs or lists. Ranges are LongRange
 * values whose first and last ends are used as the bounds. Observe methods return flows; the
 * others return results directly.
 */
package eventlog

import app.eld.event.DbEldEvent
import app.eld4.EventType
import kotlinx.coroutines.flow.Flow

interface EventRepository {
    fun insert(vararg events: DbEldEvent): Array<Long>
    fun deleteById(id: Long)
    /**
     * A null vehicleId makes the implementation filter by driver alone; a non-null one adds the
     * vehicle filter.
     */
    fun findLastEventBeforeForTypes(
        driverId: Long,
        vehicleId: Long?,
        before: Long,
        vararg types: EventType
    ): DbEldEvent?

    fun clearByDriverId(driverId: Long)
    fun clearSyncedUnidentified()
    fun clearRangeByTypes(driverId: Long, range: LongRange, vararg types: EventType)
    fun deleteByTypes(driverId: Long, vararg types: EventType)

    /**
     * Takes two type lists: one for events before the range start and one for events between its
     * ends.
     */
    fun findAllByDriverIdInRange(
        driverId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent>

    fun findLastEventTypeWithin(driverId: Long, vararg types: EventType): EventType?
    fun findAllByDriverId(driverId: Long, vararg types: EventType): List<DbEldEvent>
    fun findAllByTypesStartingFrom(
        driverId: Long,
        from: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    fun findById(id: Long): DbEldEvent?
    fun findLastEventWithinByVehicleId(
        vehicleId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    fun getLastEventBetweenForTypes(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        vararg types: EventType
    ): DbEldEvent?

    fun findLastEventWithinByDriverId(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    fun findAllNotSynced(driverId: Long): List<DbEldEvent>
    fun getFirstEventWithNonZeroOdometerBetween(
        driverId: Long,
        range: LongRange,
        vararg type: EventType
    ): DbEldEvent?

    fun deleteByTypeAndTime(driverId: Long, time: Long, type: EventType)
    fun observeLastEventWithin(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): Flow<List<DbEldEvent>>

    fun findAllByTypesInRange(
        driverId: Long,
        range: LongRange,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Size is an EventLimit so callers can ask for no cap; the implementation turns Unlimited into
     * Int.MAX_VALUE and throws NotImplementedError for owners other than Device and Driver.
     */
    fun findEventsBeforeForOwner(
        ownerData: OwnerData,
        sortOrder: SortOrder,
        size: EventLimit,
        before: Long,
        vararg types: EventType
    ): List<DbEldEvent>

    fun findAllByVehicleIdInRange(
        vehicleId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent>

    fun observe(
        driverId: Long,
        vararg types: EventType
    ): Flow<List<DbEldEvent>>

    /**
     * Unlike the before-variant, this takes a plain Int limit, and for any other owner it queries
     * events of all owners.
     */
    fun findEventsAfterForOwner(
        ownerData: OwnerData,
        sortOrder: SortOrder,
        after: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    fun observeInRange(
        driverId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): Flow<List<DbEldEvent>>

    fun setIsSynced(id: Long, serverId: String, textLocation: String)
    fun update(
        id: Long,
        type: EventType,
        coordinates: String,
        textLocation: String,
        notes: String
    )

    fun updateBranera(id: Long, odometer: Double?, engineHours: Double?)
}
