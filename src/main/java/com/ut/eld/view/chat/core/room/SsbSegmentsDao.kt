/*
 * Room access for SsbSegment rows; beyond the BaseDao operations it only empties the ssb_segments
 * table.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import app.hos.SsbSegment

@Dao
interface SsbSegmentsDao : BaseDao<SsbSegment> {

    @Query("DELETE FROM ssb_segments")
    fun clear()
}
