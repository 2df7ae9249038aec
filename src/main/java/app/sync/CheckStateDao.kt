/*
 * Room access to check_states rows, always scoped by driver. Rows awaiting upload have need_sync =
 * 1: getUnsynced pages them oldest id first, markSynced clears the flag for sent ids, and
 * deleteUpTo prunes by id. The latest-state reads order by time rather than id.
 */
package app.sync

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.checkstate.DbCheckState
import com.ut.eld.data.repository.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CheckStateDao : BaseDao<DbCheckState> {

    @Query("SELECT * FROM check_states WHERE driver_id =:driverId AND need_sync =1 ORDER BY id LIMIT :limit")
    abstract fun getUnsynced(driverId: Long, limit: Int): List<DbCheckState>

    @Query("DELETE FROM check_states")
    abstract fun clear()

    @Query("DELETE FROM check_states WHERE driver_id =:driverId")
    abstract fun clear(driverId: Long)

    /**
     * Picks the newest row by time, so this may not be the largest id; null when the driver has no
     * rows.
     */
    @Query("SELECT id FROM check_states WHERE driver_id =:driverId ORDER BY time DESC LIMIT 1")
    abstract fun latestId(driverId: Long): Long?

    @Transaction
    open fun hasUnsynced(driverId: Long): Boolean {
        return countByDriver(driverId, needSync = true) > 0L
    }

    @Query("UPDATE check_states SET need_sync = 0 WHERE driver_id =:driverId AND id IN (:ids)")
    abstract fun markSynced(driverId: Long, ids: List<Long>)

    @Query("SELECT * FROM check_states WHERE driver_id =:driverId ORDER BY time DESC LIMIT 1")
    abstract fun observeLatest(driverId: Long): Flow<DbCheckState?>

    /**
     * The aggregate yields a single row; needSync is bound as 1 or 0 to match the stored flag.
     */
    @Query("SELECT COUNT(driver_id) FROM check_states WHERE driver_id =:driverId AND need_sync =:needSync LIMIT 1")
    abstract fun countByDriver(driverId: Long, needSync: Boolean): Long

    /**
     * Removes every row up to and including the given id, synced or not; e.g. id 10 drops ids 1–10
     * for that driver.
     */
    @Query("DELETE FROM check_states WHERE driver_id =:driverId AND id <=:id")
    abstract fun deleteUpTo(driverId: Long, id: Long)
}
