/*
 * Implements EventRepository by forwarding each call to EldEventsDao, mostly one to one. The
 * adapting is small: LongRange arguments are split into first and last bounds, a nullable vehicle
 * id or the owner kind picks between DAO queries, EventLimit and SortOrder become a plain limit
 * and an isAsc flag, and some calls add fixed arguments such as a need-sync value or a user role.
 * No state is kept beyond the DAO reference.
 */
package eventlog

import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld4.EventType
import app.events2.EventOwner
import com.ut.eld.view.chat.core.room.EldEventsDao
import kotlinx.coroutines.flow.Flow

class EventRepositoryImpl(
    private val dao: EldEventsDao
) : EventRepository {

    override fun insert(vararg events: DbEldEvent): Array<Long> {
        // The vararg array is spread back into the DAO's vararg, and the DAO's returned array is
        // passed through unchanged.
        return dao.insert(*events)
    }

    override fun deleteById(id: Long) {
        // Always passes the fixed value 1 as the second argument of deleteByIdAndNeedSync; callers
        // cannot choose it.
        dao.deleteByIdAndNeedSync(id, 1)
    }

    override fun findLastEventBeforeForTypes(
        driverId: Long,
        vehicleId: Long?,
        before: Long,
        vararg types: EventType
    ): DbEldEvent? {
        // Two DAO overloads: without a vehicle id the lookup is by driver only; with one it is
        // narrowed to that vehicle as well.
        return if (vehicleId == null) {
            dao.findLastEventBeforeForTypes(driverId, before, *types)
        } else {
            dao.findLastEventBeforeForTypes(driverId, vehicleId, before, *types)
        }
    }

    override fun clearByDriverId(driverId: Long) {
        dao.clearByDriverId(driverId)
    }

    override fun clearSyncedUnidentified() {
        dao.clearSyncedUnidentified()
    }

    override fun clearRangeByTypes(driverId: Long, range: LongRange, vararg types: EventType) {
        // Both LongRange ends are inclusive, so 1000..2000 sends rangeStart 1000 and rangeEnd
        // 2000; a reversed range such as 2000..1000 is empty but still sends its two ends as
        // given.
        dao.clearRangeByTypes(
            driverId = driverId,
            rangeStart = range.first,
            rangeEnd = range.last,
            types = types
        )
    }

    override fun deleteByTypes(driverId: Long, vararg types: EventType) {
        dao.deleteByTypes(driverId, *types)
    }

    override fun findAllByDriverIdInRange(
        driverId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent> {
        // Calls the DAO overload of findAllByDriverId that takes bounds and two type lists, not
        // the vararg one used by findAllByDriverId below.
        return dao.findAllByDriverId(
            driverId = driverId,
            rangeStart = dateRange.first,
            rangeEnd = dateRange.last,
            typesBeforeRangeStart = typesBeforeRangeStart,
            typesBetweenRange = typesBetweenRange
        )
    }

    override fun findLastEventTypeWithin(driverId: Long, vararg types: EventType): EventType? {
        return dao.findLastEventTypeWithin(driverId, *types)
    }

    override fun findAllByDriverId(driverId: Long, vararg types: EventType): List<DbEldEvent> {
        return dao.findAllByDriverId(driverId, *types)
    }

    override fun findAllByTypesStartingFrom(
        driverId: Long,
        from: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent> {
        return dao.findAllByTypesStartingFrom(driverId, from, limit, *types)
    }

    override fun findById(id: Long): DbEldEvent? {
        return dao.findById(id)
    }

    override fun findLastEventWithinByVehicleId(
        vehicleId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent> {
        return dao.findLastEventWithinByVehicleId(vehicleId, limit, *types)
    }

    override fun getLastEventBetweenForTypes(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        vararg types: EventType
    ): DbEldEvent? {
        return dao.getLastEventBetweenForTypes(driverId, rangeStart, rangeEnd, *types)
    }

    override fun findLastEventWithinByDriverId(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent> {
        return dao.findLastEventWithinByDriverId(driverId, limit, *types)
    }

    override fun findAllNotSynced(driverId: Long): List<DbEldEvent> {
        // Adds UserRole.AssumedFromUnidentifiedDriver as a second argument, so the caller supplies
        // only the driver id.
        return dao.findAllNotSynced(driverId, UserRole.AssumedFromUnidentifiedDriver)
    }

    override fun getFirstEventWithNonZeroOdometerBetween(
        driverId: Long,
        range: LongRange,
        vararg type: EventType
    ): DbEldEvent? {
        // The single vararg parameter named type is passed on as the DAO's types argument.
        return dao.getFirstEventWithNonZeroOdometerBetween(
            driverId = driverId,
            rangeStart = range.first,
            rangeEnd = range.last,
            types = type
        )
    }

    override fun deleteByTypeAndTime(driverId: Long, time: Long, type: EventType) {
        // The DAO takes type before time, the reverse of this method's parameter order, so the
        // arguments are reordered here.
        dao.deleteByTypeAndTime(driverId, type, time)
    }

    override fun observeLastEventWithin(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): Flow<List<DbEldEvent>> {
        return dao.observeLastEventWithin(driverId, limit, *types)
    }

    override fun findAllByTypesInRange(
        driverId: Long,
        range: LongRange,
        vararg types: EventType
    ): List<DbEldEvent> {
        return dao.findAllByTypesInRange(
            driverId = driverId,
            rangeStart = range.first,
            rangeEnd = range.last,
            types = types
        )
    }

    override fun findEventsBeforeForOwner(
        ownerData: OwnerData,
        sortOrder: SortOrder,
        size: EventLimit,
        before: Long,
        vararg types: EventType
    ): List<DbEldEvent> {
        // Limited(5) sends limit 5; Unlimited sends Int.MAX_VALUE, so the query has no practical
        // cap.
        val limit = if (size is EventLimit.Limited) {
            size.count
        } else Int.MAX_VALUE

        // The owner kind chooses the DAO query, and ownerData.id is its key; sort order becomes
        // isAsc, which is true only for SortOrder.Asc. Any other owner kind throws
        // NotImplementedError rather than returning a result.
        return when (val owner = ownerData.owner) {
            is EventOwner.Device -> dao.findEventsBeforeForDriverByTypes(
                driverId = ownerData.id,
                before = before,
                isAsc = sortOrder == SortOrder.Asc,
                limit = limit,
                types = types
            )

            is EventOwner.Driver -> dao.findEventsBeforeForVehicleByTypes(
                vehicleId = ownerData.id,
                before = before,
                isAsc = sortOrder == SortOrder.Asc,
                limit = limit,
                types = types
            )

            else -> throw NotImplementedError(
                "The fun findEventsBeforeForTypes is not implementing query for ${ownerData.owner}"
            )
        }
    }

    override fun findAllByVehicleIdInRange(
        vehicleId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent> {
        // Vehicle counterpart of findAllByDriverIdInRange, with the same bound splitting and the
        // same two type lists.
        return dao.findAllByVehicleId(
            vehicleId = vehicleId,
            rangeStart = dateRange.first,
            rangeEnd = dateRange.last,
            typesBeforeRangeStart = typesBeforeRangeStart,
            typesBetweenRange = typesBetweenRange
        )
    }

    override fun observe(
        driverId: Long,
        vararg types: EventType
    ): Flow<List<DbEldEvent>> {
        // The named arguments pick the DAO observe overload that takes only a driver and types.
        return dao.observe(
            driverId = driverId,
            types = types
        )
    }

    override fun findEventsAfterForOwner(
        ownerData: OwnerData,
        sortOrder: SortOrder,
        after: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent> {
        // Routing matches findEventsBeforeForOwner, but the limit is an Int passed straight
        // through, and any other owner kind falls back to a query over all events after the time,
        // with no id filter.
        return when (val owner = ownerData.owner) {
            is EventOwner.Device -> dao.findEventsAfterForDriverByTypes(
                driverId = ownerData.id,
                after = after,
                isAsc = sortOrder == SortOrder.Asc,
                limit = limit,
                types = types
            )

            is EventOwner.Driver -> dao.findEventsAfterForVehicleByTypes(
                vehicleId = ownerData.id,
                after = after,
                isAsc = sortOrder == SortOrder.Asc,
                limit = limit,
                types = types
            )

            else -> dao.findAllEventsAfterByTypes(
                after = after,
                isAsc = sortOrder == SortOrder.Asc,
                limit = limit,
                types = types
            )
        }
    }

    override fun observeInRange(
        driverId: Long,
        dateRange: LongRange,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): Flow<List<DbEldEvent>> {
        // Uses the ranged observe overload, and the flow it returns is handed back unchanged.
        return dao.observe(
            driverId = driverId,
            rangeStart = dateRange.first,
            rangeEnd = dateRange.last,
            typesBeforeRangeStart = typesBeforeRangeStart,
            typesBetweenRange = typesBetweenRange
        )
    }

    override fun setIsSynced(id: Long, serverId: String, textLocation: String) {
        dao.setIsSynced(
            id = id,
            serverId = serverId,
            textLocation = textLocation
        )
    }

    override fun update(id: Long, type: EventType, coordinates: String, textLocation: String, notes: String) {
        dao.update(
            id = id,
            type = type,
            coordinates = coordinates,
            textLocation = textLocation,
            notes = notes
        )
    }

    override fun updateBranera(id: Long, odometer: Double?, engineHours: Double?) {
        // Null odometer or engineHours values are forwarded as null and are not replaced by a
        // default.
        dao.updateBranera(
            id = id,
            odometer = odometer,
            engineHours = engineHours
        )
    }
}
