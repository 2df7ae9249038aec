/*
 * Defines the Room table row for one telematic reading. Each row holds driver and vehicle ids and
 * a timestamp, plus optional engine, fuel, location and fault-code values.
 */
package telematics

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field except time, driverId and vehicleId is nullable, so a reading can carry any subset
 * of measurements, and Room stores a missing one as SQL NULL. Time alone is the primary key, so
 * two rows with equal time clash even when their driver or vehicle ids differ.
 */
@Entity(tableName = "telematics")
data class TelematicRecord(

    @PrimaryKey
    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "driver_id")
    val driverId: Long,

    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Long,

    @ColumnInfo(name = "reason")
    val reason: String?,

    @ColumnInfo(name = "coordinates")
    val coordinates: String?,

    @ColumnInfo(name = "dtc_string")
    val dtcString: String?,


    @ColumnInfo(name = "driving_seconds")
    val drivingSeconds: Int?,

    @ColumnInfo(name = "idle_seconds")
    val idleSeconds: Int?,

    @ColumnInfo(name = "fuel_used")
    val fuelUsed: Float?,

    @ColumnInfo(name = "fuel_economy_miles")
    val fuelEconomyMiles: Float?,

    @ColumnInfo(name = "fuel_economy_gallons")
    val fuelEconomyGallons: Float?,

    @ColumnInfo(name = "fuel_level")
    val fuelLevel: Float?,



    @ColumnInfo(name = "battery_voltage")
    val batteryVoltage: Float?,


    @ColumnInfo(name = "engine_coolant_temp")
    val engineCoolantTemp: Float?,

    @ColumnInfo(name = "engine_coolant_level")
    val engineCoolantLevel: Float?,

    @ColumnInfo(name = "engine_oil_temp")
    val engineOilTemp: Float?,

    @ColumnInfo(name = "engine_oil_pressure")
    val engineOilPressure: Float?,

    @ColumnInfo(name = "transmission_oil_temp")
    val transmissionOilTemp: Float?

) {

    /**
     * Overrides the data class toString to print every column under the label DbTelematicDto, not
     * the class name, so printed records show that label.
     */
    override fun toString(): String =
        "DbTelematicDto(time=$time, driverId=$driverId, vehicleId=$vehicleId, reason=$reason, coordinates=" +
            "$coordinates, dtcString=$dtcString, drivingSeconds=$drivingSeconds, idleSeconds=$idleSeconds, fuelUsed=$fuelUsed" +
            ", fuelEconomyMiles=$fuelEconomyMiles, fuelEconomyGallons=$fuelEconomyGallons, fuelLevel=$fuelLevel, batteryVoltage=$batteryVoltage" +
            ", engineCoolantTemp=$engineCoolantTemp, engineCoolantLevel=$engineCoolantLevel, engineOilTemp=$engineOilTemp" +
            ", engineOilPressure=$engineOilPressure, transmissionOilTemp=$transmissionOilTemp)"
}
