/*
 * Parcelable vehicle summary, defaulting to id -1 and empty strings.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileVehicle(
    val id: Long = -1L,
    val displayId: String = "",
    val vin: String = "",
) : Parcelable
