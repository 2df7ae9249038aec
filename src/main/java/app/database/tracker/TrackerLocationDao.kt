/*
 * Room DAO over the tracker_locations table, filtered by driver_id, for checking, reading in
 * bounded batches and deleting stored locations.
 */
package app.database.tracker

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.model2.TrackerLocationEntity
import com.ut.eld.data.repository.BaseDao

@Dao
abstract class TrackerLocationDao : BaseDao<TrackerLocationEntity> {
    @Transaction
    open fun hasLocations(driverId: Long): Boolean {
        return countLocations(driverId) > 0
    }

    /**
     * COUNT yields a single row, so LIMIT 1 changes nothing and the value is the driver's full row
     * count.
     */
    @Query("SELECT COUNT(driver_id) FROM tracker_locations WHERE driver_id =:driverId LIMIT 1")
    abstract fun countLocations(driverId: Long): Long

    /**
     * There is no ORDER BY, so SQL does not fix which rows a limited batch holds.
     */
    @Query("SELECT * FROM tracker_locations WHERE driver_id =:driverId LIMIT :limit")
    abstract fun getLocations(driverId: Long, limit: Int): List<TrackerLocationEntity>

    @Query("DELETE FROM tracker_locations")
    abstract fun clear()

    @Query("DELETE FROM tracker_locations WHERE driver_id =:driverId")
    abstract fun clear(driverId: Long)
}
