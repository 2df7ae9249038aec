/*
 * Defines a single-GPS-fix lookup whose result is a location, no location, or provider
 * unavailable.
 */
package com.ut.eld.view.start.time

import android.location.Location

interface GetGpsCoordinateDataSource {

    sealed class Result {
        data class Success(val location: Location) : Result()
        object NoLocation : Result()
        object GpsProviderUnavailable : Result()
    }

    suspend fun getGpsCoordinate(): Result
}
