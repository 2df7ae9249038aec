/*
 * Stores each driver's location states as start and end times. An end_time of zero or below marks
 * a state that is still open. Inserts go through insertOrAbort inside runCatching, so a
 * conflicting row is skipped instead of failing the call. putAndUpdateEndTimeOfTheLast chains
 * states by closing the previous one at the new one's start.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.data.repository.BaseDao

import app.db.DbLocationState

@Dao
abstract class LocationStateDao : BaseDao<DbLocationState> {

    /**
     * Four clauses select states fully inside the range, starting inside and ending after,
     * starting before and ending inside, or spanning the whole range. Open states are matched only
     * through the first clause, so one started before the range is not returned.
     */
    @Query("SELECT * FROM location_states WHERE driver_id =:driverId AND ((start_time >=:rangeStart AND end_time <=:rangeEnd) OR (start_time >= :rangeStart AND start_time < :rangeEnd AND end_time > :rangeEnd) OR (start_time <:rangeStart AND end_time >:rangeStart AND end_time <:rangeEnd) OR (start_time < :rangeStart AND end_time > :rangeEnd))")
    abstract fun findAllInRange(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long
    ): List<DbLocationState>

    /**
     * Returns the latest open state that started at or before the given time.
     */
    @Query("SELECT * FROM location_states WHERE driver_id =:driverId AND start_time <=:before AND end_time <= 0 ORDER BY start_time DESC LIMIT 1")
    abstract fun findOneBeforeWithNoEndTime(driverId: Long, before: Long): DbLocationState?

    @Query("SELECT * FROM location_states WHERE driver_id =:driverId ORDER BY start_time DESC LIMIT 1")
    abstract fun findLast(driverId: Long): DbLocationState?

    @Query("UPDATE location_states SET end_time =:endTime WHERE driver_id=:driverId AND start_time =:startTime")
    abstract fun updateEndTimeByStartTime(driverId: Long, startTime: Long, endTime: Long)

    /**
     * Each insert is caught on its own. If one row aborts on a conflict, the rest are still
     * inserted within the same transaction.
     */
    @Transaction
    open fun put(vararg items: DbLocationState) {
        items.forEach {
            runCatching {
                insertOrAbort(it)
            }
        }
    }

    @Transaction
    open fun putAndUpdateEndTimeOfTheLast(item: DbLocationState) {
        // Read before the insert, so this is the previous state and not the new item.
        val last = findLast(item.driverId)
        val inserted = runCatching {
            insertOrAbort(item)
        }
        // The previous state is closed only if the insert succeeded. For example, a last state
        // starting at 1000 and a new item starting at 1500 give the last state end_time 1500.
        if (inserted.isSuccess && last != null) update(last.copy(endTime = item.startTime))
    }

    @Query("DELETE FROM location_states WHERE driver_id =:driverId")
    abstract fun clear(driverId: Long)

    /**
     * An open state whose end_time is zero or below also matches whenever time is at least that
     * value.
     */
    @Query("DELETE FROM location_states WHERE driver_id =:driverId AND end_time <=:time")
    abstract fun clear(driverId: Long, time: Long)
}
