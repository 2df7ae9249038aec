/*
 * Room entity for one row of the check_states table, holding a driver's check state with its type,
 * description, time and a needSync flag. The custom toString prints every field under the label
 * DbCheckStateDto.
 */
package app.checkstate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "check_states")
data class DbCheckState(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long = 0L,
    @ColumnInfo(name = "driver_id") val driverId: Long,
    @ColumnInfo(name = "type") val type: CheckType,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "time") val time: Long,
    @ColumnInfo(name = "need_sync") val needSync: Boolean,
) {
    override fun toString(): String {
        return "DbCheckStateDto(" +
                "id=$id, " +
                "driverId=$driverId, " +
                "type=$type, " +
                "description=$description, " +
                "time=$time, " +
                "needSync=$needSync" +
                ")"
    }
}
