/*
 * Room DAO base shared by typed DAOs; every insert and update overload replaces on conflict except
 * the insertOrAbort pair, which abort.
 */
package com.ut.eld.data.repository

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T>
{
    /**
     * Returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: List<T>)

    /**
     * Returns one row id per item, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: T): Array<Long>

    /**
     * Like the vararg overload, this aborts on conflict instead of replacing the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertOrAbort(history: T): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertOrAbort(vararg items: T): Array<Long>

    /**
     * Returns the number of rows updated, zero when no row matches the primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(history: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(history: List<T>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg history: T)

    @Delete
    fun delete(history: T)

    @Delete
    fun delete(history: List<T>)
}
