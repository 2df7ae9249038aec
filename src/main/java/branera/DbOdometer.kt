/*
 * Room entity for the "branera" table, holding one odometer record per driver, vehicle, date key
 * and start value, with end, distance, kind, draft, added and deleted flags and a time.
 */
package branera

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The four-column composite key means two records sharing driver, vehicle, date key and start
 * occupy the same row.
 */
@Entity(tableName = "branera", primaryKeys = ["driver_id", "vehicle_id", "date_key", "start"])
data class DbOdometer(
		@ColumnInfo(name = "driver_id") val driverId: Long,
		@ColumnInfo(name = "vehicle_id") val vehicleId: Long,
		@ColumnInfo(name = "date_key") val dateKey: String,
		@ColumnInfo(name = "start") val start: Int,
		@ColumnInfo(name = "end") val end: Int,
		@ColumnInfo(name = "distance") val distance: Int,
		@ColumnInfo(name = "type") val type: OdometerType,
		@ColumnInfo(name = "is_draft") val isDraft: Boolean,
		@ColumnInfo(name = "is_added") val isAdded: Boolean,
		@ColumnInfo(name = "is_deleted") val isDeleted: Boolean,
		@ColumnInfo(name = "time") val time: Long,
)
