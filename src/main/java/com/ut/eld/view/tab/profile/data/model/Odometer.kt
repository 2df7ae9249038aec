/*
 * Immutable odometer record for one driver, vehicle and dateKey; only the draft, added and deleted
 * flags can change after construction.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import branera.OdometerType

@Parcelize
data class Odometer(
    val driverId: Long,
    val vehicleId: Long,
    val dateKey: String,
    val start: Int,
    val end: Int,
    val distance: Int,
    val type: OdometerType,
    var isDraft: Boolean,
    var isAdded: Boolean,
    var isDeleted: Boolean,
    val time: Long
) : Parcelable
