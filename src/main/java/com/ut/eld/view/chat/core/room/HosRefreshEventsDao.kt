/*
 * Reads one driver's HosRefreshEvent rows; the inserts and updates come from BaseDao.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import app.hos.refresh.HosRefreshEvent

@Dao
interface HosRefreshEventsDao : BaseDao<HosRefreshEvent> {

    @Query("select * from hos_refresh_events where driver_id =:driverId")
    fun loadAll(driverId: Long): List<HosRefreshEvent>

    /**
     * Clears the rows of every driver, unlike loadAll, which filters by one.
     */
    @Query("DELETE FROM hos_refresh_events")
    fun clear()
}
