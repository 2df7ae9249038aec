/*
 * Adds a whole-table wipe to the shared BaseDao writes for HosEdgeEvent rows.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import app.hos.HosEdgeEvent

@Dao
interface HosEdgeEventsDao : BaseDao<HosEdgeEvent> {

    @Query("DELETE FROM hos_edge_events")
    fun clear()
}
