/*
 * Room access for HosViolation rows. Each read groups by isFixable and type, so SQLite returns one
 * row for each such pair, ordered by time.
 */
package com.ut.eld.view.chat.core.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.data.repository.BaseDao

import app.hos.HosViolation

@Dao
interface ViolationsDao : BaseDao<HosViolation> {

    @Query(
        "SELECT * FROM violations" +
                " WHERE dateKey =:dateKey" +
                " GROUP BY isFixable, type" +
                " ORDER BY time ASC"
    )
    fun loadByDateKey(dateKey: String): LiveData<MutableList<HosViolation>>

    @Query(
        "SELECT * FROM violations" +
                " WHERE time >=:timeStamp" +
                " GROUP BY isFixable, type" +
                " ORDER BY time ASC"
    )
    fun loadAllGreaterOrEqualToTimeStamp(timeStamp: Long): MutableList<HosViolation>

    @Query(
        "SELECT * FROM violations" +
                " WHERE time >=:rangeStart AND time >=:rangeStart AND time <:rangeEnd" +
                " GROUP BY isFixable, type ORDER BY time ASC"
    )
    fun loadByRange(rangeStart: Long, rangeEnd: Long): LiveData<MutableList<HosViolation>>

    @Query("DELETE FROM violations")
    fun clear()

    /**
     * Runs clear and then insert in one transaction, so the table is swapped for the new list as a
     * whole; if the insert fails, the delete is rolled back.
     */
    @Transaction
    fun replace(items: MutableList<HosViolation>) {
        clear()
        insert(items)
    }
}
