/*
 * A vehicle entry in a profile's vehicles list; fields left out default to -1 or empty strings.
 */
package com.ut.eld.view.tab.profile.data.model

data class DbProfileVehicle(
    val id: Long = -1,
    val displayId: String = "",
    val vin: String = "",
)
