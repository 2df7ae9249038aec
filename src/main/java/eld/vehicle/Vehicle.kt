/*
 * Parcelable vehicle record whose toString labels it VehicleEntity; EMPTY has id 0 and blank
 * strings, with the defaults isSelected false, isTelematicEnabled false and isAutoVin true.
 */
package eld.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Vehicle(val id: Long, val displayId: String, val model: String,
                   val plateNo: String, val vin: String, val mac: String, val isSelected: Boolean = false,
                   val isTelematicEnabled: Boolean = false, val isAutoVin: Boolean = true): Parcelable {

    override fun toString(): String {
        return "VehicleEntity(id=$id, displayId=$displayId, model=$model, plateNo=$plateNo, vin=$vin, mac=$mac, isSelected=$isSelected, isTelematicEnabled=$isTelematicEnabled, isAutoVin=$isAutoVin)"
    }

    companion object  {
        val EMPTY = Vehicle(0, "", "", "", "","")

    }
}
