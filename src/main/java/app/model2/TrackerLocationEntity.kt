package app.model2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "tracker_locations"
)
class TrackerLocationEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "driver_id")
    val driverId: Long,

    @ColumnInfo(name = "latitude")
    val latitude: Double,

    @ColumnInfo(name = "longitude")
    val longitude: Double,

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "current_time")
    val currentTime: Long,

    @ColumnInfo(name = "speed")
    val speed: Float,

    @ColumnInfo(name = "accuracy")
    val accuracy: Float,

    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Long,

    @ColumnInfo(name = "odometer")
    val odometer: Double?,

    @ColumnInfo(name = "engine_hours")
    val engineHours: Double?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackerLocationEntity) return false

        if (id != other.id) return false
        if (driverId != other.driverId) return false
        // Uses compareTo instead of == so that NaN equals NaN and 0.0 differs from -0.0, matching
        // how hashCode hashes these values by bit pattern.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (time != other.time) return false
        if (currentTime != other.currentTime) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (vehicleId != other.vehicleId) return false
        // boxed equality, not IEEE comparison
        if ((odometer as Any?) != other.odometer) return false
        if ((engineHours as Any?) != other.engineHours) return false

        return true
    }

    /**
     * Double and Float hash by bit pattern, so NaN always hashes the same and 0.0 and -0.0 hash
     * differently, in step with the compareTo checks in equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + driverId.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + vehicleId.hashCode()
        result = 31 * result + (odometer?.hashCode() ?: 0)
        result = 31 * result + (engineHours?.hashCode() ?: 0)
        return result
    }

    /**
     * Log output uses the prefix DbTrackerLocationDto rather than the class name.
     */
    override fun toString(): String {
        return "DbTrackerLocationDto(id=$id, driverId=$driverId, latitude=$latitude, " +
                "longitude=$longitude, time=$time, currentTime=$currentTime, speed=$speed, " +
                "accuracy=$accuracy, vehicleId=$vehicleId, odometer=$odometer, " +
                "engineHours=$engineHours)"
    }


}
