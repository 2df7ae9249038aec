/*
 * Parcelable copy of the stored report with the same fields, all read-only, so it can be passed
 * between Android components inside a Bundle or Intent.
 */
package com.ut.eld.api.model.dvir

import android.os.Parcelable
import com.ut.eld.view.tab.dvir.data.DvirStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class Dvir(
    val id: String,
    val driverId: Long,
    val vehicleId: String,
    val vehicleDisplayId: String,
    val status: DvirStatus,
    val time: Long,
    val createdTime: Long,
    val location: String,
    val coordinates: String,
    val description: String,
    val odometer: Double,
    val engineHours: Double,
    val driverSign: String,
    val mechanicSign: String,
    val needSync: Boolean,
) : Parcelable
