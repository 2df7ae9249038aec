/*
 * Contract for fetching an optional location result inside a coroutine, managing resolution-result
 * listeners, and resolving an EldLocationState.
 */
package com.ut.eld

import com.ut.eld.view.AbsLocationActivity

interface LocationFetcher {

    suspend fun getLocationResult(isReversed: Boolean): EldLocationResult?

    fun addResolutionResultListener(locationResolutionResultListener: AbsLocationActivity.LocationResolutionResultListener)

    fun removeResolutionResultListener(locationResolutionResultListener: AbsLocationActivity.LocationResolutionResultListener)

    fun resolve(state: EldLocationState)
}
