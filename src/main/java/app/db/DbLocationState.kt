/*
 * Room entity for the location_states table. Each row is keyed by driver_id together with
 * start_time, so a driver can have many rows but only one per start time.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import vehicle2.PowerState

@Entity(
    tableName = "location_states",
    primaryKeys = ["driver_id", "start_time"]
)
data class DbLocationState(
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long,
    @ColumnInfo(name = "engine_state")
    val engineState: PowerState,
    @ColumnInfo(name = "is_location")
    val isLocation: Boolean
)
