/*
 * Room storage of ELD connection-state intervals per vehicle, each with a start_time and an
 * end_time, where an end_time of -1 marks an interval that is still open. Readers fetch the latest
 * interval or intervals, observe the latest as a Flow, or select intervals in chosen states that
 * are still open or end inside a time window. updateEndTime closes an interval, and deletion by
 * age keeps open ones.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import app.eld2.ConnectionState
import app.eld2.ConnectionStateEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface EldConnectionStateEntityDao : BaseDao<ConnectionStateEntity> {

    /**
     * Closing an open interval replaces its -1 end_time with the given time.
     */
    @Query("UPDATE connection_state_entity SET end_time =:endTime WHERE id =:id")
    fun updateEndTime(id: Long, endTime: Long)

    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId ORDER BY start_time DESC LIMIT 1")
    fun findLast(vehicleId: Long): ConnectionStateEntity?

    @Query("SELECT * FROM connection_state_entity ORDER BY start_time DESC LIMIT 1")
    fun findLast(): ConnectionStateEntity?

    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId ORDER BY start_time DESC LIMIT :limit")
    fun findLast(vehicleId: Long, limit: Int): List<ConnectionStateEntity>

    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId ORDER BY start_time DESC LIMIT 1")
    fun observeLast(vehicleId: Long): Flow<ConnectionStateEntity?>

    /**
     * Keeps intervals that are still open or end after from, in ascending start order; with from
     * 100, a row ending at 90 is skipped and a row with end_time -1 is kept.
     */
    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId AND state in (:types) AND ( end_time = -1 OR end_time >:from ) ORDER by start_time")
    fun findConnectionsFrom(vehicleId: Long, from: Long, vararg types: ConnectionState): List<ConnectionStateEntity>

    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId AND start_time >=:after ORDER BY start_time DESC LIMIT :limit")
    fun findAfter(vehicleId: Long, after: Long, limit: Int): List<ConnectionStateEntity>

    /**
     * The end_time != -1 check spares open rows, which would otherwise match end_time < timeStamp
     * because -1 is below any positive timeStamp.
     */
    @Query("DELETE FROM connection_state_entity WHERE vehicle_id =:vehicleId AND end_time != -1 AND end_time <:timeStamp")
    fun deleteOlderThanTimeStamp(vehicleId: Long, timeStamp: Long)

    @Query("DELETE FROM connection_state_entity WHERE vehicle_id =:vehicleId")
    fun delete(vehicleId: Long)

    /**
     * BETWEEN is inclusive at both ends, so an interval that ends exactly at startRange or at
     * endRange is included.
     */
    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId AND state in (:types) AND ( end_time = -1 OR end_time BETWEEN :startRange AND :endRange) ORDER by start_time")
    fun findConnectionsInRange(
        vehicleId: Long,
        startRange: Long,
        endRange: Long,
        vararg types: ConnectionState
    ): List<ConnectionStateEntity>

    @Query("SELECT * FROM connection_state_entity WHERE vehicle_id =:vehicleId AND state in (:states) AND ( end_time = -1 OR end_time BETWEEN :rangeStart AND :rangeEnd) ORDER by start_time")
    fun findAllBetween(vehicleId: Long, rangeStart: Long, rangeEnd: Long, vararg states: ConnectionState): List<ConnectionStateEntity>


    @Query("DELETE FROM connection_state_entity")
    fun clear()
}
