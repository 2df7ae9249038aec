/*
 * Reads the hos table, which has one row per dateKey. The current day is the row with the greatest
 * dateKey in text order. Day rows come back as LiveData, Flow or blocking results. The HosValues
 * reads also attach related rows through Room relations, so they run in a transaction.
 */
package com.ut.eld.view.chat.core.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.data.repository.BaseDao
import com.ut.eld.view.main.view.EldDayQuery

import app.hos.HosDay

import kotlinx.coroutines.flow.Flow

@Dao
abstract class HosDao : BaseDao<HosDay> {

    /**
     * Kept protected so that callers use the deduplicated variant below.
     */
    @Query("SELECT * FROM hos ORDER BY dateKey DESC LIMIT 1")
    @Transaction
    protected abstract fun observeTodayHos(): LiveData<HosDay>

    /**
     * Skips an emission when the new HosDay equals the previous one, so observers react only to
     * real changes.
     */
    fun observeTodayHosDistinct(): LiveData<HosDay> = Transformations.distinctUntilChanged(observeTodayHos())

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM hos ORDER BY dateKey DESC LIMIT 1")
    abstract fun observeTodayHosFlow(): Flow<HosDay?>

    /**
     * Returns up to 14 of the newest rows, counted as rows and not as calendar days, so gaps in
     * the dates widen the span.
     */
    @Query("SELECT * FROM hos ORDER BY dateKey DESC LIMIT 14")
    @Transaction
    abstract fun loadLastTwoWeeks(): Flow<List<EldDayQuery?>>

    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    abstract fun findHosDayByDateKey(dateKey: String): HosDay?

    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    abstract fun loadByDateKeySync(dateKey: String): HosDay?

    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    @Transaction
    abstract fun observeHosValuesByDateKey(dateKey: String): Flow<HosValues?>

    /**
     * Returns the same HosValues data as the Flow reads, but as LiveData for lifecycle-bound
     * observers.
     */
    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    @Transaction
    abstract fun getHosValuesByDateKey(dateKey: String): LiveData<HosValues?>

    /**
     * Blocking; Room by default rejects this call on the main thread.
     */
    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    @Transaction
    abstract fun loadHosValuesByDateKeySync(dateKey: String): HosValues?

    @Query("SELECT * FROM hos WHERE dateKey =:dateKey")
    @Transaction
    abstract fun getHosValuesByDateKeyFlow(dateKey: String): Flow<HosValues?>

    @Query("DELETE FROM hos")
    abstract fun clear()
}
