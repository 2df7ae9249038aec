/*
 * Declares the Room queries over the events table, keyed mostly by driver_id, vehicle_id, type and
 * the time column. Sync code reads rows with need_sync = 1 through findAllNotSynced or
 * countOfNotSyncedByTypes, and setIsSynced then clears the flag, which also makes a row eligible
 * for the deletes that require need_sync = 0. Most lookups take a vararg or list of EventType
 * values and an exclusive or inclusive time bound, and pick newest or oldest rows with ORDER BY
 * time plus LIMIT. Flow-returning variants re-run their query when Room sees the events table
 * change.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query
import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld4.EventType
import com.ut.eld.data.repository.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
interface EldEventsDao : BaseDao<DbEldEvent> {

    /**
     * Find all events.
     */
    @Query("SELECT * FROM events")
    fun findAllByDriverId(): List<DbEldEvent>

    /**
     * Clears need_sync, so the row drops out of findAllNotSynced and countOfNotSyncedByTypes, and
     * records the server id and the returned location text.
     */
    @Query("UPDATE events SET server_id =:serverId, text_location =:textLocation, need_sync = 0 WHERE id =:id")
    fun setIsSynced(id: Long, serverId: String, textLocation: String)

    @Query("UPDATE events SET notes =:notes WHERE id =:id")
    fun updateNotesById(id: Long, notes: String)

    /**
     * Null arguments store NULL, not 0.0. A NULL odometer then fails the IS NOT NULL test of
     * getFirstEventWithNonZeroOdometerBetween, and a row with both values NULL fails the != 0.0
     * tests of findLastNotSyncedEventWithNonZeroOdometerAndEngineHrs, because comparisons with
     * NULL are never true in SQL.
     */
    @Query("UPDATE events SET odometer=:odometer, engine_hours=:engineHours WHERE id=:id")
    fun updateBranera(id: Long, odometer: Double?, engineHours: Double?)

    @Query(
        "UPDATE events SET type =:type, coordinates =:coordinates, text_location =:textLocation," +
            " notes =:notes WHERE id =:id"
    )
    /**
     * Rewrites the editable fields of one row by id; need_sync, odometer and engine hours keep
     * their stored values.
     */
    fun update(id: Long, type: EventType, coordinates: String, textLocation: String, notes: String)

    /**
     * Returns this driver's unsynced events plus every unsynced event with a negative driver_id
     * from the given origin. For example, driverId=5 matches rows (5, need_sync=1) and
     * (-1, need_sync=1, origin matches).
     */
    @Query(
        "SELECT * FROM events WHERE (driver_id =:driverId OR (driver_id < 0 AND " +
            "origin =:origin)) AND need_sync = 1 ORDER BY time ASC"
    )
    fun findAllNotSynced(driverId: Long, origin: UserRole): List<DbEldEvent>

    /**
     * Reads only the type column of the newest matching row. It returns null when the driver has
     * no such event or when no types are passed, since IN () matches nothing in SQLite.
     */
    @Query("SELECT type FROM events WHERE driver_id =:driverId AND type in (:types) ORDER BY time DESC LIMIT 1")
    fun findLastEventTypeWithin(driverId: Long, vararg types: EventType): EventType?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time BETWEEN :rangeStart AND :rangeEnd AND type IN (:types) ORDER BY time DESC LIMIT 1")
    fun getLastEventBetweenForTypes(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        vararg types: EventType
    ): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time <:before AND type in (:types) ORDER BY time DESC LIMIT 1")
    fun findLastEventBeforeForTypes(driverId: Long, before: Long, vararg types: EventType): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND vehicle_id =:vehicleId AND time <:before AND type in (:types) ORDER BY time DESC LIMIT 1")
    fun findLastEventBeforeForTypes(driverId: Long, vehicleId: Long, before: Long, vararg types: EventType): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time <:before AND type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventsBeforeByTypes(
        driverId: Long,
        before: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Vehicle-scoped overload: both driver_id and vehicle_id must match, before is exclusive, and
     * rows come newest first, so limit 3 yields the three latest events strictly earlier than
     * before.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND vehicle_id =:vehicleId AND time <:before AND type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventsBeforeByTypes(
        driverId: Long,
        vehicleId: Long,
        before: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * needSync is compared as an integer flag; passing 0 deletes the row only once it has been
     * synced, so an unsent event with the same id stays.
     */
    @Query("DELETE FROM events WHERE id =:id AND need_sync = :needSync")
    fun deleteByIdAndNeedSync(id: Long, needSync: Int)

    /**
     * Searches across all drivers and vehicles; when several rows share type and time, LIMIT 1
     * returns whichever row SQLite reads first.
     */
    @Query("SELECT * FROM events WHERE type =:type AND time =:time LIMIT 1")
    fun findByTypeAndTime(type: EventType, time: Long): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type =:type AND time =:time LIMIT 1")
    fun findByDriverTypeAndTime(driverId: Long, type: EventType, time: Long): DbEldEvent?

    @Query("SELECT * FROM events WHERE vehicle_id =:vehicleId AND type =:type AND time =:time LIMIT 1")
    fun findByVehicleTypeAndTime(vehicleId: Long, type: EventType, time: Long): DbEldEvent?

    @Query("DELETE FROM events WHERE driver_id =:driverId AND type =:type AND time =:time")
    fun deleteByTypeAndTime(driverId: Long, type: EventType, time: Long)

    /**
     * A row qualifies if either reading differs from 0.0: odometer 0.0 with engine hours 12.5
     * matches, while 0.0 with 0.0 does not. Only unsynced rows for this driver and vehicle are
     * searched, newest first.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND vehicle_id =:vehicleId AND (odometer != 0.0 OR engine_hours != 0.0) AND need_sync = 1 ORDER BY time DESC LIMIT 1")
    fun findLastNotSyncedEventWithNonZeroOdometerAndEngineHrs(
        driverId: Long,
        vehicleId: Long
    ): DbEldEvent?

    @Query("DELETE FROM events WHERE driver_id =:driverId")
    fun clear(driverId: Long)

    /**
     * Runs the same statement as clear(driverId).
     */
    @Query("DELETE FROM events WHERE driver_id =:driverId")
    fun clearByDriverId(driverId: Long)

    /**
     * Both range ends are inclusive: with rangeStart 1000 and rangeEnd 2000, rows at 1000 and at
     * 2000 are deleted too.
     */
    @Query("DELETE FROM events WHERE driver_id =:driverId AND type IN (:types) AND time >=:rangeStart AND time <=:rangeEnd")
    fun clearRangeByTypes(driverId: Long, rangeStart: Long, rangeEnd: Long, vararg types: EventType)

    /**
     * Removes every row, including unsynced and unidentified events.
     */
    @Query("DELETE FROM events")
    fun clear()

    @Query("DELETE FROM events WHERE driver_id =:driverId AND type IN (:types)")
    fun deleteByTypes(driverId: Long, vararg types: EventType)

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type IN (:types) ORDER BY time ASC")
    fun findAllByDriverId(driverId: Long, vararg types: EventType): List<DbEldEvent>

    @Query("SELECT * FROM events WHERE id =:id")
    fun findById(id: Long): DbEldEvent?

    @Query("SELECT * FROM events WHERE server_id =:id")
    fun findByServerId(id: String): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type IN (:types) AND time >=:from ORDER BY time ASC LIMIT :limit")
    fun findAllByTypesStartingFrom(
        driverId: Long,
        from: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * BETWEEN includes both ends, and results come newest first.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type IN (:types) AND time BETWEEN :rangeStart AND :rangeEnd ORDER BY time DESC")
    fun findAllByTypesInRange(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * The two CASE keys let one statement sort either way. With isAsc true (bound as 1), the first
     * key is time and the second is NULL for every row, so rows run oldest first; with isAsc false
     * the roles swap. The after bound is inclusive.
     */
    @Query("SELECT * FROM events WHERE vehicle_id =:vehicleId AND time >= :after AND type in (:types) ORDER BY CASE WHEN :isAsc = 1 THEN time END ASC, CASE WHEN :isAsc = 0 THEN time END DESC LIMIT :limit")
    fun findEventsAfterForVehicleByTypes(
        vehicleId: Long,
        after: Long,
        isAsc: Boolean,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time >= :after AND type in (:types) ORDER BY CASE WHEN :isAsc = 1 THEN time END ASC, CASE WHEN :isAsc = 0 THEN time END DESC LIMIT :limit")
    fun findEventsAfterForDriverByTypes(
        driverId: Long,
        after: Long,
        isAsc: Boolean,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * before is exclusive; with isAsc true and limit 5 this returns the five oldest matching
     * events of the vehicle, not the five just before the cutoff.
     */
    @Query("SELECT * FROM events WHERE vehicle_id =:vehicleId AND time < :before AND type in (:types) ORDER BY CASE WHEN :isAsc = 1 THEN time END ASC, CASE WHEN :isAsc = 0 THEN time END DESC LIMIT :limit")
    fun findEventsBeforeForVehicleByTypes(
        vehicleId: Long,
        before: Long,
        isAsc: Boolean,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Driver-scoped counterpart of findEventsBeforeForVehicleByTypes, with the same ordering and
     * limit behavior.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time < :before AND type in (:types) ORDER BY CASE WHEN :isAsc = 1 THEN time END ASC, CASE WHEN :isAsc = 0 THEN time END DESC LIMIT :limit")
    fun findEventsBeforeForDriverByTypes(
        driverId: Long,
        before: Long,
        isAsc: Boolean,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Not filtered by driver or vehicle, so rows of every driver are returned, including rows with
     * a negative driver_id.
     */
    @Query("SELECT * FROM events WHERE time >= :after AND type in (:types) ORDER BY CASE WHEN :isAsc = 1 THEN time END ASC, CASE WHEN :isAsc = 0 THEN time END DESC LIMIT :limit")
    fun findAllEventsAfterByTypes(
        after: Long,
        isAsc: Boolean,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    @Query("SELECT * FROM events WHERE type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventsWithin(limit: Int, vararg types: EventType): List<DbEldEvent>

    /**
     * Runs the same statement as findLastEventsWithin.
     */
    @Query("SELECT * FROM events WHERE type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventWithin(limit: Int, vararg types: EventType): List<DbEldEvent>

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventWithinByDriverId(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    @Query("SELECT * FROM events WHERE vehicle_id =:vehicleId AND type in (:types) ORDER BY time DESC LIMIT :limit")
    fun findLastEventWithinByVehicleId(
        vehicleId: Long,
        limit: Int,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Builds a timeline that starts with the state in force at rangeStart. The first subquery
     * takes the newest event of typesBeforeRangeStart at or before rangeStart, and the second adds
     * events of typesBetweenRange from rangeStart up to but not including rangeEnd; UNION drops
     * identical rows. Example with rangeStart 1000, rangeEnd 2000 and matching events at 900,
     * 1000, 1500 and 2000: the first part returns 1000, not 900, and the result is 1000 and 1500.
     */
    @Query(
        "SELECT * FROM (SELECT * FROM events WHERE driver_id =:driverId AND type " +
            "IN (:typesBeforeRangeStart) AND time <= :rangeStart ORDER BY time DESC LIMIT 1)" +
            " UNION SELECT * FROM (SELECT * FROM events WHERE driver_id =:driverId " +
            "AND type IN (:typesBetweenRange) AND time >=:rangeStart AND time " +
            "<:rangeEnd) ORDER BY time ASC"
    )
    fun findAllByDriverId(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent>

    @Query(
        "SELECT * FROM (SELECT * FROM events WHERE vehicle_id =:vehicleId AND type " +
            "IN (:typesBeforeRangeStart) AND time <= :rangeStart ORDER BY time DESC LIMIT 1) " +
            "UNION SELECT * FROM (SELECT * FROM events WHERE vehicle_id =:vehicleId " +
            "AND type IN (:typesBetweenRange) AND time >=:rangeStart AND time " +
            "<:rangeEnd) ORDER BY time ASC"
    )
    /**
     * Vehicle-scoped copy of the driver query above, with the same bounds and UNION behavior.
     */
    fun findAllByVehicleId(
        vehicleId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): List<DbEldEvent>

    /**
     * Strictly after time and newest first, so the single returned element is the latest matching
     * event; the list is empty when none exists.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time > :time AND type IN (:types) ORDER BY time DESC LIMIT 1")
    fun findLastEventGreaterThenTimeForTypes(
        driverId: Long,
        time: Long,
        vararg types: EventType
    ): List<DbEldEvent>

    /**
     * Inclusive of time, so an event stamped exactly at time is returned; the result is null when
     * none matches.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND time <= :time AND type IN (:types) ORDER BY time DESC LIMIT 1")
    fun findLastEventLessThenOrEqualToTimeForTypes(
        driverId: Long,
        time: Long,
        vararg types: EventType
    ): DbEldEvent?

    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type IN(:types) ORDER BY time DESC")
    fun observe(driverId: Long, vararg types: EventType): Flow<List<DbEldEvent>>

    @Query(
        "SELECT * FROM (SELECT * FROM events WHERE driver_id =:driverId AND type " +
            "IN (:typesBeforeRangeStart) AND time <= :rangeStart ORDER BY time DESC LIMIT 1)" +
            " UNION SELECT * FROM (SELECT * FROM events WHERE driver_id =:driverId " +
            "AND type IN (:typesBetweenRange) AND time >=:rangeStart AND time " +
            "<:rangeEnd) ORDER BY time ASC"
    )
    /**
     * Same rows as findAllByDriverId with range arguments, delivered as a Flow that Room
     * re-queries whenever the events table changes.
     */
    fun observe(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        typesBeforeRangeStart: List<EventType>,
        typesBetweenRange: List<EventType>
    ): Flow<List<DbEldEvent>>

    /**
     * Flow form of findLastEventWithinByDriverId; it emits a new list after each change to events.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type in (:types) ORDER BY time DESC LIMIT :limit")
    fun observeLastEventWithin(
        driverId: Long,
        limit: Int,
        vararg types: EventType
    ): Flow<List<DbEldEvent>>

    /**
     * Counts this driver's unsynced rows only; unlike findAllNotSynced, it leaves out unidentified
     * events with a negative driver_id.
     */
    @Query("SELECT COUNT(*) FROM events WHERE driver_id =:driverId AND type IN (:types) AND need_sync = 1 ")
    fun countOfNotSyncedByTypes(driverId: Long, vararg types: EventType): Int

    /**
     * Takes the earliest event in the inclusive range whose odometer is not NULL; an odometer of
     * 0.0 still qualifies.
     */
    @Query("SELECT * FROM events WHERE driver_id =:driverId AND type IN (:types) AND time >=:rangeStart AND time <=:rangeEnd AND odometer IS NOT NULL ORDER BY time ASC LIMIT 1")
    fun getFirstEventWithNonZeroOdometerBetween(
        driverId: Long,
        rangeStart: Long,
        rangeEnd: Long,
        vararg types: EventType
    ): DbEldEvent?

    @Query("DELETE FROM events WHERE driver_id = -1 AND need_sync = 0")
    fun clearSyncedUnidentified()
}
