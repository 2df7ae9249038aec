/*
 * Holds one vehicle inspection report, bound to XML through Simple XML field annotations. The
 * offline id, sync flag and signature bitmaps carry no annotation, so they stay local and are not
 * bound. Status, description and time live in raw private fields and are reached through accessor
 * pairs that convert on read: the status string becomes a DvirStatus, UTC millis become a
 * DateTime, and an empty description reads as "None". Driver and mechanic signatures are nested
 * objects, created empty by default. equals and hashCode use one shared field set, which leaves
 * out uniqueId, vehicleInternalId, engine hours and the local-only state.
 */
package com.ut.eld.api.model

import android.graphics.Bitmap
import android.text.TextUtils
import com.ut.eld.view.tab.dvir.data.DvirStatus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.simpleframework.xml.Element

/**
 * DVIR - Driver Vehicle Inspection Report
 */
open class DVIR {
    /**
     * Offline ID
     */
    var offlineId: String? = null

    /**
     * Unique ID of the DVIR
     */
    @field:Element(name = "uniqueid", required = false)
    var uniqueId: String? = null

    /**
     * Id of the vehicle
     */
    @field:Element(name = "vehicleid", required = false)
    var vehicleId: String? = null

    /**
     * Internal id of the vehicle
     */
    @field:Element(name = "vehicleinternalid", required = false)
    var vehicleInternalId: String? = null

    /**
     * [com.ut.eld.view.tab.dvir.data.DvirStatus] in String format
     */
    @field:Element(name = "status", required = false)
    private var status: String? = null

    /**
     * Description of DVIR
     */
    @field:Element(name = "desc", required = false)
    private var descriptionValue: String? = null

    /**
     * Time of DVIR in milliseconds, UTC time
     */
    @field:Element(name = "time", required = false)
    private var timeMillis: Long = -1

    /**
     * Time of creation of DVIR in milliseconds, UTC time
     */
    @field:Element(name = "createdtime", required = false)
    var createdTime: Long = -1

    /**
     * Coordinates
     */
    @field:Element(name = "coordinates", required = false)
    var coordinates: String? = null

    /**
     * Location
     */
    @field:Element(name = "location", required = false)
    var location: String? = null

    /**
     * Engine hours
     */
    @field:Element(name = "enginehours", required = false)
    var engineHours: String? = null

    /**
     * Driver signature
     */
    @field:Element(name = "driversign", required = false)
    var driverSign: DriverSignResponse? = DriverSignResponse()

    /**
     * Mechanic signature
     */
    @field:Element(name = "mechanicsign", required = false)
    var mechanicSign: MechanicSignResponse? = MechanicSignResponse()

    /**
     * Odometer
     */
    @field:Element(name = "odometer", required = false)
    var odometer = 0.0f

    /**
     * Flag for synchronization
     */
    var needsSync = false

    // Signature bitmaps, not serialized
    var driverSignBitmap: Bitmap? = null
    var mechanicSignBitmap: Bitmap? = null

    /**
     * Falls back to "None" for both null and "", so callers never get an empty description, though
     * the raw field may still be null.
     */
    fun getDescription(): String? {
        var description: String? = "None"
        if (!TextUtils.isEmpty(descriptionValue)) {
            description = descriptionValue
        }
        return description
    }

    fun setDescription(description: String?) {
        descriptionValue = description
    }

    /**
     * The time is always built in UTC from the stored millis. If it was never set, the default -1
     * yields one millisecond before the epoch rather than null.
     */
    fun getTime(): DateTime {
        return DateTime(timeMillis, DateTimeZone.UTC)
    }

    /**
     * Only the instant is kept, and the zone of the given DateTime is dropped. A time set in any
     * zone therefore reads back in UTC.
     */
    fun setTime(time: DateTime) {
        timeMillis = time.millis
    }

    /**
     * Declared nullable but never returns null. The unset value -1 gives one millisecond before
     * the epoch, in the same way as getTime.
     */
    val timeCreated: DateTime?
        get() = DateTime(createdTime, DateTimeZone.UTC)

    /**
     * The stored string must exactly match a DvirStatus constant name. A null status throws
     * NullPointerException, and any other mismatch throws IllegalArgumentException from valueOf.
     */
    fun getStatus(): DvirStatus {
        return DvirStatus.valueOf(status!!)
    }

    /**
     * Stores the raw string without validation, so a bad value only shows up on the next getStatus
     * call.
     */
    fun setStatus(status: String?) {
        this.status = status
    }

    /**
     * Compares raw fields, not accessor results. A null description and an empty one therefore
     * differ here, even though both read as "None".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DVIR
        if (vehicleId != other.vehicleId) return false
        if (status != other.status) return false
        if (descriptionValue != other.descriptionValue) return false
        if (timeMillis != other.timeMillis) return false
        if (createdTime != other.createdTime) return false
        if (coordinates != other.coordinates) return false
        if (location != other.location) return false
        if (driverSign != other.driverSign) return false
        if (mechanicSign != other.mechanicSign) return false
        return odometer == other.odometer
    }

    /**
     * Combines exactly the fields that equals compares, folding each in with a factor of 31. This
     * keeps equal reports on equal hashes.
     */
    override fun hashCode(): Int {
        var result = vehicleId?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (descriptionValue?.hashCode() ?: 0)
        result = 31 * result + timeMillis.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (driverSign?.hashCode() ?: 0)
        result = 31 * result + (mechanicSign?.hashCode() ?: 0)
        result = 31 * result + odometer.hashCode()
        return result
    }

    /**
     * Prints the raw description rather than the "None" fallback. It omits offlineId,
     * vehicleInternalId, createdTime, needsSync and the bitmaps.
     */
    override fun toString(): String {
        return "DVIR{" +
                "uniqueId='" + uniqueId + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", status='" + status + '\'' +
                ", description='" + descriptionValue + '\'' +
                ", time=" + timeMillis +
                ", coordinates='" + coordinates + '\'' +
                ", location='" + location + '\'' +
                ", engineHours='" + engineHours + '\'' +
                ", driverSign=" + driverSign +
                ", mechanicSign=" + mechanicSign +
                ", odometer=" + odometer +
                '}'
    }
}
