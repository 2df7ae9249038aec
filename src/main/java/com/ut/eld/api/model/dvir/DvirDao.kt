/*
 * Room queries over the dvirs table, each limited to one driver except the no-argument clear. A
 * row with need_sync=1 stays in findNotSynced until updateIdAndIsSynced writes its server id.
 * Range queries include the start time and exclude the end.
 */
package com.ut.eld.api.model.dvir

import androidx.room.Dao
import androidx.room.Query
import com.ut.eld.data.repository.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
interface DvirDao : BaseDao<DbDvir> {
    @Query("SELECT * FROM dvirs WHERE driver_id =:driverId AND need_sync =1")
    fun findNotSynced(driverId: Long): List<DbDvir>

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM dvirs WHERE driver_id = :driverId AND created_time = :createdTime LIMIT 1")
    fun findByDriverIdAndCreatedTime(driverId: Long, createdTime: Long): DbDvir?

    @Query("SELECT COUNT(created_time) FROM dvirs WHERE driver_id =:driverId AND time >= :rangeStartMsUtc AND time < :rangeEndMsUtc")
    fun countOfDvirsByDriverIdAndRange(driverId: Long, rangeStartMsUtc: Long, rangeEndMsUtc: Long): Int

    /**
     * Writes the server id and clears need_sync, so findNotSynced stops returning the report.
     */
    @Query("UPDATE dvirs SET id=:id, need_sync=0 WHERE driver_id =:driverId AND created_time =:createdTime")
    fun updateIdAndIsSynced(driverId: Long, createdTime: Long, id: String)

    /**
     * The filter is the full primary key, so this removes at most one row.
     */
    @Query("DELETE FROM dvirs WHERE driver_id = :driverId AND created_time = :createdTime")
    fun deleteByDriverIdAndCreatedTime(driverId: Long, createdTime: Long)

    @Query("DELETE FROM dvirs WHERE driver_id = :driverId")
    fun clear(driverId: Long)

    @Query("DELETE FROM dvirs")
    fun clear()

    /**
     * Room re-emits the list whenever the table changes, newest created_time first. For a window
     * of 0 to 86400000, a row at time 0 is included and a row at time 86400000 is not.
     */
    @Query("SELECT * FROM dvirs WHERE driver_id = :driverId AND time >= :rangeStartMsUtc AND time < :rangeEndMsUtc ORDER BY created_time DESC")
    fun observeDvirsByDriverIdInRange(driverId: Long, rangeStartMsUtc: Long, rangeEndMsUtc: Long): Flow<List<DbDvir>>
}
