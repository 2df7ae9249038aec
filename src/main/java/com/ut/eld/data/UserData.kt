/*
 * Process-wide session state for the signed-in driver: the driver profile, driver settings, the
 * current vehicle, duty and positioning events, the selected HOS day and the last location.
 * Setting `currentVehicle` also updates the telematics preference and `currentVin`. `clear` resets
 * the driver, vehicle and location fields and the current duty event, but leaves `settings` and
 * `selectedDayHos` as they are.
 */
package com.ut.eld.data

import android.util.Log

import com.ut.eld.EldEventTypeOld
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.model.DriverSettings

import app.driver.DriverInfo
import app.eld.event.EldEvent
import app.eld4.EventType
import app.hos.HosDay

import eld.vehicle.Vehicle

import org.joda.time.DateTime

object UserData {

    /**
     * Lists the six old event types that count as duty statuses.
     */
    val dutyStatusTypes = arrayOf(
        EldEventTypeOld.Driving,
        EldEventTypeOld.OffDuty,
        EldEventTypeOld.PersonalConveyance,
        EldEventTypeOld.Sleeper,
        EldEventTypeOld.OnDuty,
        EldEventTypeOld.YardMoves
    )

    var currentDutyEvent: EldEvent? = null

    /**
     * Falls back to `Undefined` when there is no current duty event.
     */
    val currentDutyEventType: EventType
        get() = currentDutyEvent?.type ?: EventType.Undefined

    var currentPositioningMdEventType: EventType = EventType.Undefined

    var currentVin: String = ""
    var currentMac = ""

    var isEmpty = true

    var currentVehicle: Vehicle = Vehicle.EMPTY
        set(value) {
            // The vin is read back from the field just assigned, so it always follows the vehicle.
            field = value
            Pref.setIsTelematicsEnabled(value.isTelematicEnabled)
            currentVin = currentVehicle.vin
        }

    val currentVehicleId: Long get() = currentVehicle.id

    var driver = DriverInfo.empty

    var settings = DriverSettings.SKELETON

    @get:Deprecated("Use value driverIdNew or sessiondata usecase", ReplaceWith("val driverIdNew"))
    val driverId: Long
        get() = driver.id

    val isInvalid get() = !isValid

    /**
     * Both the driver id and the settings' driver id must be positive, so valid state needs both
     * loaded.
     */
    val isValid: Boolean
        get() = driver.id > 0 && settings.driverId > 0

    /**
     * AOBRD drivers and drivers with no server read-only date are never read-only. Otherwise the
     * day key is parsed, moved to the home terminal zone, has its hour set to 0 and moves one day
     * ahead. The day is read-only once that moment is at or after the server date.
     */
    fun isProfileReadOnly(dateKey: String): Boolean {
        if (driver.isAobrd) {
            return false
        }

        val profileDate = driver.startFormReadonlyDate
            ?: return false

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        val current = DateTime.parse(dateKey).withZone(DateTimeUtil.getHomeTerminalTimeZone()).withHourOfDay(0).plusDays(1)

        Log.d("[PROFILE_READ_ONLY]", "isProfileReadOnly: KEY -> $dateKey")
        Log.d("[PROFILE_READ_ONLY]", "isProfileReadOnly: DATE -> $current")
        Log.d("[PROFILE_READ_ONLY]", "isProfileReadOnly: SERVER -> $profileDate")
        return current.millis >= profileDate.millis
    }

    fun clear() {
        Logger.logToFileNew("UserData", "UserData HAS BEEN CLEARED!!!")
        isEmpty = true

        currentVin = ""
        currentMac = ""
        // The assignment goes through the setter, so the telematics preference is updated again
        // for the empty vehicle.
        currentVehicle = Vehicle.EMPTY

        driver = DriverInfo.empty

        currentDutyEvent = null
        // The location is cleared through its setter, and a null value is stored with nothing to
        // copy.
        lastLocation = null
    }

    var selectedDayHos: HosDay? = null

    private var _lastLocation: ELDLocation? = null

    // Stores a copy so later changes to the caller's location don't leak in
    var lastLocation: ELDLocation?
        get() = _lastLocation
        set(value) {
            _lastLocation = value?.copy()
        }

    const val MINUTES_IDLE_TO_DRIVE_CONFIRMATION = 5L
}
