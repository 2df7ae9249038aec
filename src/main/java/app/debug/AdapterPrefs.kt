/*
 * Keeps adapter settings and state in one private preferences file: string ids, feature flags,
 * firmware-update progress, a stuck location, BlueLink byte blobs and a saved freeze frame. Reads
 * go straight to the preferences with a fixed default per key, and every write goes through put,
 * which applies one editor batch. The diagnostic-mode and firmware auto-update flags are not
 * stored here but forwarded to PtSdkUtil. The two saveFreezeFrame overloads each remove the field
 * the other writes, so freezeFrame reads back only values from the latest save and defaults the
 * rest to 0.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.eld3.DeviceRecord
import app.eld3.RecordType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Settings and state of the ELD adapters, kept in their own preferences file. open() must run
 * first (SdkManager does it at start).
 */
object AdapterPrefs {
    /**
     * lateinit, so any getter or setter used before open() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun open(context: Context) {
        prefs = context.getSharedPreferences("adapter_prefs", Context.MODE_PRIVATE)
    }

    /**
     * All edits in the block commit together; apply() updates memory at once and writes the file
     * in the background, returning no success result.
     */
    private fun put(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()

    /**
     * getString is nullable to Kotlin even with a default, so the elvis keeps the return type
     * non-null for Java callers.
     */
    @JvmStatic fun getUserId(): String = prefs.getString("user_id", "") ?: ""
    @JvmStatic fun setUserId(id: String) = put { putString("user_id", id) }
    @JvmStatic fun getVehicleId(): String = prefs.getString("vehicle_id", "") ?: ""
    @JvmStatic fun setVehicleId(id: String) = put { putString("vehicle_id", id) }

    @JvmStatic fun setEldDeviceType(type: String) = put { putString("eld_device_type", type) }
    @JvmStatic fun getRentedexAdapterId(): String = prefs.getString("rentedex_adapter_id", "") ?: ""
    @JvmStatic fun setRentedexAdapterId(id: String) = put { putString("rentedex_adapter_id", id) }

    /** The saved RenteDex adapter id, or "" when none is saved. */
    @JvmStatic fun getBlankString(): String = getRentedexAdapterId()

    /** BlueLink configuration bytes saved per settings id; null when none is saved. */
    @JvmStatic
    fun getBlueLinkSettings(settingsId: String): ByteArray? =
        prefs.getString("bluelink_$settingsId", null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    /**
     * Each settings id gets its own key by suffix, and encoding uses NO_WRAP like the reader, so
     * the stored text has no line breaks and decodes back to the same bytes.
     */
    @JvmStatic
    fun setBlueLinkSettings(settingsId: String, value: ByteArray) =
        put { putString("bluelink_$settingsId", Base64.encodeToString(value, Base64.NO_WRAP)) }

    @JvmStatic fun isOdometerAutodetect(): Boolean = prefs.getBoolean("odometer_autodetect", false)
    /**
     * Alias of isOdometerAutodetect that reads the same key.
     */
    @JvmStatic fun getOdometerAutodetect(): Boolean = isOdometerAutodetect()
    @JvmStatic fun setOdometerAutodetect(on: Boolean) = put { putBoolean("odometer_autodetect", on) }
    @JvmStatic fun isOdometerAutodetectExtended(): Boolean = prefs.getBoolean("odometer_autodetect_ext", false)
    @JvmStatic fun setOdometerAutodetectExtended(on: Boolean) = put { putBoolean("odometer_autodetect_ext", on) }

    /** The same flag the SollaRia diagnostics screen reads and writes through PtSdkUtil. */
    @JvmStatic
    var isDiagnosticMode: Boolean
        get() = PtSdkUtil.isDiagnosticMode()
        set(value) = PtSdkUtil.setDiagnosticMode(value)

    /**
     * Like isDiagnosticMode, this flag is kept by PtSdkUtil, not in this preferences file.
     */
    @JvmStatic
    var isAutoUpdateFirmware: Boolean
        get() = PtSdkUtil.isAutoUpdateFirmware()
        set(value) = PtSdkUtil.setAutoUpdateFirmware(value)

    @JvmStatic fun hasFirmwareUpdate(): Boolean = prefs.getBoolean("has_firmware_update", false)
    @JvmStatic fun setHasFirmwareUpdate(has: Boolean) = put { putBoolean("has_firmware_update", has) }
    @JvmStatic fun isPendingConfirmForUpdate(): Boolean = prefs.getBoolean("pending_confirm_update", false)
    @JvmStatic fun setPendingConfirmForUpdate(pending: Boolean) = put { putBoolean("pending_confirm_update", pending) }
    @JvmStatic fun isStartedUpdateFirmware(): Boolean = prefs.getBoolean("started_update_firmware", false)
    @JvmStatic fun setStartedUpdateFirmware(started: Boolean) = put { putBoolean("started_update_firmware", started) }

    /**
     * Coordinates are stored as Float, so a value read back keeps only float precision, about
     * seven significant digits, and an unset one reads as 0.0.
     */
    @JvmStatic fun getStuckLocationLat(): Double = prefs.getFloat("stuck_lat", 0f).toDouble()
    @JvmStatic fun setStuckLocationLat(lat: Double) = put { putFloat("stuck_lat", lat.toFloat()) }
    @JvmStatic fun getStuckLocationLon(): Double = prefs.getFloat("stuck_lon", 0f).toDouble()
    @JvmStatic fun setStuckLocationLon(lon: Double) = put { putFloat("stuck_lon", lon.toFloat()) }

    @JvmStatic fun setFftsafeRtdRtq(on: Boolean) = put { putBoolean("fftsafe_rtd_rtq", on) }

    /** Time of the last connect while a driving status was current; -1 when none. */
    @JvmStatic
    var connectCurrentStatusTime: Long
        get() = prefs.getLong("connect_current_status_time", -1L)
        set(value) = put { putLong("connect_current_status_time", value) }

    @JvmStatic
    var isContinueDrivingStatus: Boolean
        get() = prefs.getBoolean("continue_driving_status", false)
        set(value) = put { putBoolean("continue_driving_status", value) }

    /** Whether the saved freeze frame is the last known status (the link dropped while driving). */
    @JvmStatic
    var isFreezeFrameLastStatus: Boolean
        get() = prefs.getBoolean("freeze_frame_last_status", false)
        set(value) = put { putBoolean("freeze_frame_last_status", value) }

    /** Saves the vehicle's last values when the link dropped while driving. */
    @JvmStatic
    fun saveFreezeFrame(timeMillis: Long, hoursInfo: String?, odometerKm: Float, engineHours: Float) = put {
        putLong("freeze_time", timeMillis)
        // A null hoursInfo removes the key, since putString with null acts as remove.
        putString("freeze_hours_info", hoursInfo)
        // Clearing speed keeps a speed from an earlier shutdown save out of freezeFrame, which
        // then reads it as 0.
        remove("freeze_speed")
        putFloat("freeze_odometer", odometerKm)
        putFloat("freeze_engine_hours", engineHours)
    }

    /** Saves the vehicle's last values, with its speed, when the phone shuts down while driving. */
    @JvmStatic
    fun saveFreezeFrame(timeMillis: Long, speed: Float, odometer: Float, engineHours: Float) = put {
        putLong("freeze_time", timeMillis)
        putFloat("freeze_speed", speed)
        // Drops the hours info written by the other overload, for the same reason.
        remove("freeze_hours_info")
        putFloat("freeze_odometer", odometer)
        putFloat("freeze_engine_hours", engineHours)
    }

    /** The saved freeze frame as a driving record. */
    @JvmStatic
    val freezeFrame: DeviceRecord
        get() = DeviceRecord().apply {
            type = RecordType.Driving
            // Built fresh on each access; with no saved frame, the time is the epoch in UTC and
            // the readings are 0.
            time = DateTime(prefs.getLong("freeze_time", 0L), DateTimeZone.UTC)
            odometer = prefs.getFloat("freeze_odometer", 0f)
            engineHours = prefs.getFloat("freeze_engine_hours", 0f)
            speed = prefs.getFloat("freeze_speed", 0f)
            mergedFrame = true
        }
}
