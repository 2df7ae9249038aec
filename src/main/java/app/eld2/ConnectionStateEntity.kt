/*
 * Room table row for one connection state span, with vehicle id, state, and start and end times in
 * epoch millis.
 */
package app.eld2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "connection_state_entity")
data class ConnectionStateEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Long,
    @ColumnInfo(name = "state")
    val state: ConnectionState,
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long
) {
    override fun toString(): String =
        "EldConnectionStateEntityDto(id=$id, vehicleId=$vehicleId, state=$state, startTime=$startTime, endTime=$endTime)"
}
