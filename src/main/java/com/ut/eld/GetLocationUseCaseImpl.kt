/*
 * Decides whether a location can be read now and, if so, returns the last known fix as an
 * ELDLocation. getLocationState checks app permissions first. It then asks the Play services
 * settings client whether the high-accuracy request in the companion object can be met, and maps
 * the outcome to an EldLocationState. getLocation and getLocationResult run that check before
 * reading the last fix from LocationManager2, dropping fixes that are too inaccurate and
 * optionally adding a reverse-geocoded name. Any state other than Ok comes back as
 * ResolutionRequired carrying that state.
 */
package com.ut.eld

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.Loggable
import app.geocode.ReverseGeocodeManager
import location.LocationManager2
import location.LocationManager2.LocationSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLocationUseCaseImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val reverseGeoCode: ReverseGeocodeManager,
    private val locationMonitor: LocationManager2,
) : GetLocationUseCase, Loggable {

    /**
     * Created on first use, so the settings client is only built when a settings check actually
     * runs.
     */
    private val locationSettingsClient: SettingsClient by lazy { LocationServices.getSettingsClient(context) }
    /**
     * May be null; provider checks then report false instead of throwing.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private suspend fun getLocationSettingsResponse(): LocationSettingsResult = withContext(dispatcher) {
        val result = runCatching {
            // Tasks.await blocks its thread and must not be called on the main thread, which is
            // why this runs under the injected dispatcher. runCatching turns a failed settings
            // check into a stored exception instead of a thrown one.
            Tasks.await(locationSettingsClient.checkLocationSettings(locationSettingsRequest))
        }
        log("getLocationSettingsResponse: ${result.getOrNull()}... ${result.exceptionOrNull()}")
        LocationSettingsResult(result.exceptionOrNull(), result.getOrNull())
    }

    private val isGspProviderEnabled: Boolean get() = isProviderEnabled(LocationManager.GPS_PROVIDER)
    private val isNetworkProviderEnabled: Boolean get() = isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /**
     * A provider counts as enabled only if the device has it and it is switched on; a missing
     * provider or a null manager gives false.
     */
    private fun isProviderEnabled(provider: String): Boolean = locationManager?.let { it ->
        LocationManagerCompat.hasProvider(it, provider) && it.isProviderEnabled(provider)
    } ?: false

    /**
     * Called only after a successful settings check, and mixes the Play services states with the
     * local provider checks above.
     */
    private fun log(states: LocationSettingsStates) {
        log("[STATE]: isGpsPresent -> ${states.isGpsPresent}")
        log("[STATE]: isGpsUsable -> ${states.isGpsUsable}")
        log("[STATE]: isGspProviderEnabled -> $isGspProviderEnabled")
        log("[STATE]: isNetworkLocationPresent -> ${states.isNetworkLocationPresent}")
        log("[STATE]: isNetworkLocationUsable -> ${states.isNetworkLocationUsable}")
        log("[STATE]: isNetworkProviderEnabled -> $isNetworkProviderEnabled")
        log("[STATE]: isLocationPresent -> ${states.isLocationPresent}")
        log("[STATE]: isLocationUsable -> ${states.isLocationUsable}")
        log("[STATE]: isBlePresent -> ${states.isBlePresent}")
        log("[STATE]: isBleUsable -> ${states.isBleUsable}")
    }

    override suspend fun getLocation(isReversed: Boolean): EldLocationResult = withContext(dispatcher) {
        val state = getLocationState()

        log("getLocation: start... $state")

        // Anything but Ok skips the fix entirely and hands the state back for the caller to
        // resolve.
        if (state == EldLocationState.Ok) {
            val location = locationMonitor.getLastLocation()
            var eldLocation: ELDLocation? = null

            if (location != null) {
                // Fixes from the Android device are also passed to the app-wide monitor before the
                // accuracy filter, so even rejected fixes reach it.
                if (locationMonitor.getSource() == LocationSource.AndroidDevice) {
                    App.getInstance().locationMonitor.onAdapterLocation(location)
                }

                // For example, accuracy 55.0 is rejected and only logged, leaving Success(null),
                // while 30.0 becomes an ELDLocation.
                if (location.accuracy >= MAX_ACCURACY_METERS) {
                    // The extras bundle may be null or lack the key; runCatching keeps a malformed
                    // bundle from failing the call.
                    val satellites = runCatching { location.extras?.getInt("satellites") }.getOrNull()
                    logToFile("INACCURATE LOCATION: ${location.latitude}, ${location.longitude}.. ${location.accuracy}, Provider ${location.provider}, satellites $satellites")
                } else {
                    eldLocation = ELDLocation.CREATE(location)
                }
            }

            eldLocation?.let {
                // location is non-null whenever eldLocation is set. Without isReversed the name is
                // set to an empty string rather than left as it was.
                it.setGeoCodedName(when (isReversed && location != null) {
                    true -> reverseGeoCode.reverseGeocode(location)
                    else -> ""
                })
            }

            EldLocationResult.Success(eldLocation)
        } else {
            EldLocationResult.ResolutionRequired(state)
        }
    }


    /**
     * On Ok this delegates to getLocation, which runs the state check again. If the state changes
     * in between, getLocationOrNull drops the ResolutionRequired and this returns Success(null).
     */
    override suspend fun getLocationResult(isReversed: Boolean): EldLocationResult {
        val state = getLocationState()
        log("getLocationResult: $state")
        return when (state) {
            is EldLocationState.Ok -> EldLocationResult.Success(getLocation(isReversed).getLocationOrNull())
            else -> EldLocationResult.ResolutionRequired(state)
        }
    }

    /**
     * Runs on Dispatchers.IO, not the injected dispatcher; the settings query then switches to
     * that dispatcher.
     */
    override suspend fun getLocationState(): EldLocationState = withContext(Dispatchers.IO) {
        log("[LocationState] hasLocationPermissions:${context.hasLocationPermissions}")
        if (!context.hasLocationPermissions) {
            return@withContext when {
                // If permissions are reported missing but the missing list is empty, the result is
                // the background-permission state.
                context.missingLocationPermissions.isEmpty() -> EldLocationState.BackgroundLocationPermissionResolutionRequired
                else -> EldLocationState.PermissionsResolutionRequired
            }
        }
        val response = getLocationSettingsResponse()

        log("[LocationState] getLocationState.getLocationSettingsResponse: ${response.isSuccess()}")

        // A failed settings check becomes LocationResolutionRequired carrying the captured
        // exception for the caller.
        val state = when {
            response.isSuccess() -> EldLocationState.Ok.also {
                response.response?.locationSettingsStates?.let {
                    log(it)
                }
            }

            else -> EldLocationState.LocationResolutionRequired(response.exception.also {
                log("[LocationState] getLocationState.getLocationSettingsResponse: $it")
            })
        }
        state
    }

    companion object {

        const val MAX_ACCURACY_METERS = 55f

        /**
         * A shared request: high accuracy at a 4000 ms interval, with setAlwaysShow asking for the
         * settings dialog to always be shown when resolution is needed.
         */
        private val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 4000).apply {

                    // Matches the precision of whichever location permission was granted.
                    setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                    setWaitForAccurateLocation(false)
                }.build()
            ).setAlwaysShow(true).build()
    }
}
