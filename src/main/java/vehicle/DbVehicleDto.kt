/*
 * Room entity for a driver's vehicle, stored in the vehicles table, with each property mapped to
 * the named column.
 */
package vehicle

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "vehicles")
data class DbVehicleDto(
    @ColumnInfo(name = "id")
    @PrimaryKey val internalId: Long,

    @ColumnInfo(name = "driver_id")
    val driverId: Long,

    @ColumnInfo(name = "vehicle_id")
    val vehicleId: String,

    @ColumnInfo(name = "model")
    val model: String,

    @ColumnInfo(name = "plate_no")
    val plateNo: String,

    @ColumnInfo(name = "vin")
    val vin: String,

    @ColumnInfo(name = "mac")
    val mac: String,

    @ColumnInfo(name = "is_selected")
    val isSelected: Boolean,

    @ColumnInfo(name = "is_telematics_enabled")
    val isTelematicsEnabled: Boolean,

    @ColumnInfo(name = "is_deleted")
    val isDeleted: Boolean,

    @ColumnInfo(name = "isAutoVin")
    val isAutoVin: Boolean
)
