/*
 * Room data access for the profiles table, where each row is keyed by driver id and date key and
 * flagged as draft or final and as needing sync or not. Lookups, counts and deletes filter on
 * these fields. A day can hold both a draft and a final row, which deleteAll clears together in
 * one transaction, and a Flow query lets callers follow a day's rows as they change.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.ut.eld.data.repository.BaseDao
import com.ut.eld.view.tab.profile.data.model.DbProfile
import com.ut.eld.view.tab.profile.data.model.DbProfileVehicle
import com.ut.eld.view.tab.profile.data.model.ProfileDistance

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProfileDao : BaseDao<DbProfile> {

    /**
     * Reads only three columns, so Room fills the ProfileAlertInfo projection by column name;
     * returns null when no row matches.
     */
    @Query(
        "SELECT shipping_documents, trailers, distance FROM profiles" +
                " WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft =:isDraft"
    )
    abstract fun getProfileAlertInfo(driverId: Long, dateKey: String, isDraft: Boolean): ProfileAlertInfo?

    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft =:isDraft")
    abstract fun findByDriverIdAndDateKey(driverId: Long, dateKey: String, isDraft: Boolean): DbProfile?

    @Query("SELECT * FROM profiles WHERE driver_id =:driverId ")
    abstract fun getAll(driverId: Long): MutableList<DbProfile>

    /**
     * Counts only final rows, so 0 means no non-draft profile exists for that day.
     */
    @Query("SELECT COUNT(date_key) FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft = 0")
    abstract fun getCountByDriverIdAndDateKey(driverId: Long, dateKey: String): Int

    /**
     * Counts rows awaiting sync for the day, drafts included.
     */
    @Query("SELECT COUNT (date_key) FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey AND need_sync = 1")
    abstract fun notSyncedCount(driverId: Long, dateKey: String): Int

    @Query("SELECT COUNT (date_key) FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft = 1")
    abstract fun draftCount(driverId: Long, dateKey: String): Int

    /**
     * Room re-runs this query and emits a new list whenever the profiles table changes.
     */
    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey")
    abstract fun observeByDriveIdAndDateKey(driverId: Long, dateKey: String): Flow<MutableList<DbProfile>>

    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND need_sync = 1 AND is_draft = 0")
    abstract fun getNotSynced(driverId: Long): MutableList<DbProfile>

    /**
     * Unlike getNotSynced this does not exclude drafts, and with no ORDER BY the returned row is
     * whichever one SQLite reads first.
     */
    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND need_sync = 1 LIMIT 1")
    abstract fun getFirstNotSynced(driverId: Long): DbProfile?

    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey LIMIT 1")
    abstract fun getProfileForDateKey(driverId: Long, dateKey: String): DbProfile?

    @Query("SELECT * FROM profiles WHERE driver_id =:driverId AND date_key < date(:dateKey) ORDER BY date_key DESC LIMIT 1")
    abstract fun getProfileBeforeDateKey(driverId: Long, dateKey: String): DbProfile?

    @Transaction
    open fun deleteAll(driverId: Long, dateKey: String) {
        // Both deletes run inside the one transaction, so the day's final and draft rows are
        // removed together or not at all.
        deleteByDateKeyAndIsDraft(driverId, dateKey, false)
        deleteByDateKeyAndIsDraft(driverId, dateKey, true)
    }

    @Query("DELETE FROM profiles WHERE driver_id =:driverId")
    abstract fun clear(driverId: Long)

    @Query("DELETE FROM profiles")
    abstract fun clear()

    /**
     * Room finds the row by the primary key held in ProfileDistance and writes only the columns
     * that class declares.
     */
    @Update(entity = DbProfile::class)
    abstract fun updateDistance(distance: ProfileDistance)

    /**
     * Touches only the final row of the day; a draft row keeps its old vehicles and distance.
     */
    @Query(
        "UPDATE profiles SET vehicles =:vehicles, distance =:distance WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft = 0"
    )
    abstract fun updateVehiclesAndDistance(
        driverId: Long,
        dateKey: String,
        distance: String,
        vehicles: MutableList<DbProfileVehicle>
    )

    @Query("DELETE FROM profiles WHERE driver_id =:driverId AND date_key =:dateKey AND is_draft =:isDraft")
    abstract fun deleteByDateKeyAndIsDraft(driverId: Long, dateKey: String, isDraft: Boolean)
}
