/*
 * Declares suspending location lookups; each may return null instead of a result.
 */
package com.ut.eld

interface GetLocationUseCase {

    suspend fun getLocationResult(isReversed: Boolean): EldLocationResult?

    suspend fun getLocation(isReversed: Boolean): EldLocationResult?

    suspend fun getLocationState(): EldLocationState?
}
