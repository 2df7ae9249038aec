/*
 * Pairs a location settings check's response with its failure; either may be null.
 */
package com.ut.eld

import com.google.android.gms.location.LocationSettingsResponse

data class LocationSettingsResult(
    val exception: Throwable?,
    val response: LocationSettingsResponse?
)
