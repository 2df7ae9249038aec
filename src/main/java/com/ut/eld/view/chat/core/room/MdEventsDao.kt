/*
 * Stores each driver's events by type and code, with a status and start and end times. An end_time
 * of 0 marks an event that is still running. The reads find running events, events touching a time
 * range, or the latest event by start time. The writes change status or close an event by id.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import kotlinx.coroutines.flow.Flow

import app.eld.mdevent.MdEventDto
import app.eld.mdevent.MdEventType

@Dao
interface MdEventsDao : BaseDao<MdEventDto> {

    /**
     * Only events that started strictly before rangeStart and are still running.
     */
    @Query("SELECT * FROM md_events WHERE driver_id =:driverId AND type =:type AND code =:code AND start_time < :rangeStart AND end_time = 0")
    fun findAllUnfinished(
        driverId: Long,
        type: MdEventType,
        code: String,
        rangeStart: Long
    ): List<MdEventDto>

    /**
     * AND binds tighter than OR, so the query has two alternatives. The first matches events whose
     * start or end falls within the range, both ends inclusive. The second matches running events
     * that started before it. With range 100–200, an event from 50 to 150 matches by its end, and
     * a running event started at 50 matches through the second alternative.
     */
    @Query("SELECT * FROM md_events WHERE driver_id =:driverId AND type =:type AND code =:code AND (start_time BETWEEN :rangeStart AND :rangeEnd OR end_time BETWEEN :rangeStart AND :rangeEnd) OR  driver_id =:driverId AND type =:type AND code =:code AND start_time <:rangeStart AND end_time = 0")
    fun findAllByTypeCodeInRange(
        driverId: Long, type: MdEventType, code: String,
        rangeStart: Long, rangeEnd: Long
    ): List<MdEventDto>

    /**
     * Newest by start time, whatever the status.
     */
    @Query("SELECT * FROM md_events WHERE driver_id =:driverId AND type =:type AND code =:code ORDER BY start_time DESC LIMIT 1")
    fun findLastByTypeAndCode(driverId: Long, type: MdEventType, code: String): MdEventDto?

    @Query("SELECT * FROM md_events WHERE driver_id =:driverId AND type =:type AND status =:status AND code =:code ORDER BY start_time DESC LIMIT 1")
    fun findLastByTypeStatusAndCode(
        driverId: Long,
        type: MdEventType,
        status: Int,
        code: String
    ): MdEventDto?

    @Query("SELECT * FROM md_events WHERE driver_id =:driverId")
    fun findAll(driverId: Long): List<MdEventDto>

    /**
     * Re-emits the full list, newest first, whenever Room sees the table change.
     */
    @Query("SELECT * FROM md_events WHERE driver_id =:driverId ORDER BY start_time DESC")
    fun observeAll(driverId: Long): Flow<List<MdEventDto>>

    /**
     * Sets the status and closes the event in one statement.
     */
    @Query("UPDATE md_events SET status =:status, end_time =:endTime WHERE id =:id")
    fun setStatusAndEndTimeById(id: Long, status: Int, endTime: Long)

    @Query("UPDATE md_events SET status =:status WHERE id =:eventId")
    fun updateStatus(eventId: Long, status: Int)

    /**
     * Removes only this driver's events; the overload below empties the table.
     */
    @Query("DELETE FROM md_events WHERE driver_id =:driverId")
    fun delete(driverId: Long)

    @Query("DELETE FROM md_events")
    fun delete()
}
