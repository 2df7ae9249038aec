/*
 * Room access to signature rows, with every query except clear() filtered by driver id. It finds
 * unsynced rows, reads one date's row once or as a Flow, finds the newest row by created_at,
 * counts rows and deletes them, while inserts come from BaseDao. fillBasingOnSignedDates adds
 * blank rows for signed dates that have no local row.
 */
package com.ut.eld.api.model.signature

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.data.repository.BaseDao
import com.ut.eld.view.Loggable

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SignatureDao : BaseDao<DbSignature>, Loggable {
    /**
     * Room stores Boolean as an integer, so need_sync = 1 matches true.
     */
    @Query("SELECT * FROM signatures WHERE driver_id =:driverId AND need_sync = 1")
    abstract fun findAllNotSynced(driverId: Long): List<DbSignature>

    /**
     * The Flow emits null while no row exists for that date.
     */
    @Query("SELECT * FROM signatures WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun observeByDateKey(driverId: Long, dateKey: String): Flow<DbSignature?>

    /**
     * Because of the primary key the result is only ever 0 or 1. count() runs the same query.
     */
    @Query("SELECT COUNT(date_key) FROM signatures WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun countByDateKey(driverId: Long, dateKey: String): Int

    /**
     * Returns the number of rows deleted, either 0 or 1.
     */
    @Query("DELETE FROM signatures WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun deleteByDriverIdAndDateKey(driverId: Long, dateKey: String): Int

    @Query("SELECT * FROM signatures WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun findByDateKey(driverId: Long, dateKey: String): DbSignature?

    @Query("SELECT * FROM signatures WHERE driver_id =:driverId ORDER BY created_at DESC LIMIT 1")
    abstract fun findLast(driverId: Long): DbSignature?

    @Query("DELETE FROM signatures")
    abstract fun clear()

    /**
     * This overload removes only this driver's rows, while clear() removes every row.
     */
    @Query("DELETE FROM signatures WHERE driver_id =:driverId")
    abstract fun clear(driverId: Long)

    @Query("SELECT COUNT(date_key) FROM signatures WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun count(driverId: Long, dateKey: String): Int

    /**
     * The counts and the insert run in one transaction. For example, with signedDates [A, B] and a
     * row stored only for A, one row for B is inserted with an empty base64 and empty coordinates.
     */
    @Transaction
    open fun fillBasingOnSignedDates(driverId: Long, signedDates: List<String>) {
        val missingDbSigns = signedDates
            .filter { count(driverId, it) <= 0 }
            .map { missingDate ->
                DbSignature(
                    dateKey = missingDate,
                    driverId = driverId,
                    base64 = "",
                    createdAt = System.currentTimeMillis(),
                    coordinates = "",
                )
            }
        log("fillBasingOnSignedDates: missingDbSigns ${missingDbSigns.size}")
        // An empty list skips the insert call.
        if (missingDbSigns.isNotEmpty()) {
            insert(missingDbSigns)
            missingDbSigns.forEach {
                log("fillBasingOnSignedDates: $it")
            }
        }
    }

}
