/*
 * Persistence contract for ELD events. Callers write either database rows or domain events, then
 * delete, count, update and query them by id, event type, event code or time window. Results come
 * back as EldEvent domain objects: as lists, as a single nullable hit, or as Flows to observe.
 * Queries scoped by owner take an EventOwner to pick driver or device events. Time bounds arrive
 * as a LongRange, a single Long or a Joda DateTime, depending on the method.
 */
package app.events2

import app.eld.event.DbEldEvent
import app.eld.event.EldEvent
import app.eld4.EventType
import com.ut.eld.md.model.MdEventCode
import eventlog.EventLimit
import eventlog.SortOrder
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface EventDao {
    fun insert(vararg events: DbEldEvent)
    /**
     * Unlike insert, this takes domain EldEvent objects and returns an Array<Long>, so only this
     * insert path hands values back to the caller.
     */
    fun insertAll(vararg events: EldEvent): Array<Long>
    fun deleteById(id: Long)
    fun deleteByTypes(vararg types: EventType)
    fun deleteInRange(range: LongRange, vararg types: EventType)
    fun findByTypes(vararg types: EventType): List<EldEvent>
    fun findInRange(dateRange: LongRange, vararg types: EventType): List<EldEvent>
    fun findFirstInRange(range: LongRange, vararg type: EventType): EldEvent?
    fun findPagedBefore(
        owner: EventOwner,
        sortOrder: SortOrder,
        size: EventLimit,
        before: DateTime,
        vararg types: EventType,
    ): List<EldEvent>
    fun findById(id: Long): EldEvent?
    fun findLatestByCode(owner: EventOwner, code: MdEventCode): EldEvent?
    fun findLatest(): EldEvent?
    fun findLatestBefore(owner: EventOwner, before: Long, vararg types: EventType): EldEvent?
    fun pickType(vararg types: EventType): EventType
    fun findRecent(limit: Int): List<EldEvent>
    fun existsByCode(owner: EventOwner, code: MdEventCode): Boolean
    fun deleteAt(time: Long, type: EventType)
    fun observeAll(): Flow<EldEvent?>
    fun findRecentForOwner(owner: EventOwner, limit: Int, vararg types: EventType): List<EldEvent>
    fun countInRange(owner: EventOwner, range: LongRange, code: MdEventCode): Long
    /**
     * Suspends, so it can only be called from a coroutine or another suspend function; its Boolean
     * is the only outcome it reports.
     */
    suspend fun sync(): Boolean
    fun findByRange(range: LongRange, vararg types: EventType): List<EldEvent>
    suspend fun flushPending()
    fun update(id: Long, type: EventType, coordinates: String, textLocation: String, notes: String)
    fun updateBranera(id: Long, odometer: Double?, engineHours: Double?)
    fun findAfter(
        owner: EventOwner,
        sortOrder: SortOrder,
        after: DateTime,
        limit: Int,
        vararg types: EventType,
    ): List<EldEvent>
    /**
     * Takes its bounds as two separate Longs rather than a LongRange, and yields at most one event
     * or null.
     */
    fun findBetween(rangeStart: Long, rangeEnd: Long, vararg types: EventType): EldEvent?
    fun observeInRange(dateRange: LongRange, vararg types: EventType): Flow<List<EldEvent>>
    fun findFromPage(from: Long, limit: Int, vararg types: EventType): List<EldEvent>
}
