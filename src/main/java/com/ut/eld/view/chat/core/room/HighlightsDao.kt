/*
 * Gives access to the highlights table, one row per dateKey, holding per-day error flags that the
 * update methods set one column at a time and the observe methods stream to observers.
 */
package com.ut.eld.view.chat.core.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.profile.highlights.DayHighlights
import com.ut.eld.data.repository.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
interface HighlightsDao : BaseDao<DayHighlights> {

    @Query("DELETE FROM highlights")
    fun clear()

    /**
     * Counts rows with this key, so the result is 0 when the date has no row; callers can use it
     * as an existence check before updating.
     */
    @Query("SELECT COUNT(dateKey) FROM highlights WHERE dateKey =:dateKey")
    fun countByDateKey(dateKey: String): Int

    @Query("SELECT * FROM highlights WHERE dateKey =:dateKey")
    fun findByDateKey(dateKey: String): DayHighlights?

    @Query("UPDATE highlights SET is_profile_distance_error =:isTotalDistanceError WHERE dateKey =:dateKey")
    fun updateIsTotalDistanceError(dateKey: String, isTotalDistanceError: Boolean)

    @Query("UPDATE highlights SET is_profile_shipping_docs_error =:isShippingDocsError WHERE dateKey =:dateKey")
    fun updateIsShippingDocsError(dateKey: String, isShippingDocsError: Boolean)

    /**
     * Writes the column added by the 13 to 14 migration; like the other updates, it changes
     * nothing when no row has this dateKey.
     */
    @Query("UPDATE highlights SET is_trailer_empty_error =:isTrailersError WHERE dateKey =:dateKey")
    fun updateIsTrailersError(dateKey: String, isTrailersError: Boolean)

    /**
     * Emits null while no row exists for dateKey.
     */
    @Query("SELECT * FROM highlights WHERE dateKey =:dateKey")
    fun observeByDateFlow(dateKey: String): Flow<DayHighlights?>

    /**
     * LiveData form; Room sets the value to null when no row matches, despite the non-null type.
     */
    @Query("SELECT * FROM highlights WHERE dateKey =:dateKey")
    fun observeByDate(dateKey: String): LiveData<DayHighlights>
}
