package eld.vehicle

import android.text.TextUtils
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle

/**
 * Skips empty parts. For example, "T1", plate "ABC" and an empty model give "T1 - ABC"; an empty
 * displayId leaves a leading " - ".
 */
fun Vehicle.displayName(): String {
    var value = ""
    if (!TextUtils.isEmpty(displayId)) {
        value += displayId
    }
    if (!TextUtils.isEmpty(plateNo)) {
        value += (" - $plateNo")
    }
    if (!TextUtils.isEmpty(model)) {
        value += (" - $model")
    }
    return value
}

fun Vehicle.toProfile(): ProfileVehicle = ProfileVehicle(id, displayId, vin)

/**
 * The same label and profile mapping for callers that use them through an object.
 */
object VehicleLabelFormatter {
    fun format(vehicle: Vehicle): String = vehicle.displayName()

    fun toProfileVehicle(vehicle: Vehicle): ProfileVehicle = vehicle.toProfile()
}
