/*
 * Runs as a service, started with startForegroundService, that requests high-accuracy fused
 * location updates every five seconds. It forwards the first location of each batch, and any
 * change in availability, to the app's eldLocationManager. The companion's start, stop and restart
 * use shared flags to ignore repeated calls, and onStartCommand and onDestroy reset those flags.
 * Updates are requested in onCreate and removed in onDestroy. Unavailability is reported when the
 * service is destroyed, and also at creation when GPS is off or permission is missing.
 */
package com.ut.eld

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.ut.eld.shared.AbsLifecycleService
import com.ut.eld.shared.Logger
import location.LocationManager2
import kotlin.time.Duration.Companion.seconds

class LocationService : AbsLifecycleService() {
    companion object {
        /**
         * Also sets the request interval, 5000 milliseconds, for LOCATION_REQUEST.
         */
        val LOCATION_INTERVAL_SEC = 5.seconds
        /**
         * With setWaitForAccurateLocation(true), the provider may hold back the first update until
         * an accurate fix is available.
         */
        private val LOCATION_REQUEST = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            LOCATION_INTERVAL_SEC.inWholeMilliseconds
        ).setWaitForAccurateLocation(true)
            .build()

        private fun getServiceIntent(context: Context): Intent {
            return Intent(context, LocationService::class.java)
        }

        /**
         * These flags are process-wide. isStarting covers the gap between start() and
         * onStartCommand, isStarted lasts until stop() or onDestroy, and isStopping lasts until
         * onDestroy.
         */
        private var isStopping = false
        private var isStarted = false
        private var isStarting = false
        fun start(context: Context) {
            if (isStarted || isStarting) return
            isStarting = true
            try {
                androidx.core.content.ContextCompat.startForegroundService(context, getServiceIntent(context))
            } catch (e: Exception) {
                // Failures are logged and isStarting is cleared so a later start can try again.
                isStarting = false
                Logger.logToFileNew("LocationService", "start $e")
            }
        }

        fun stop(context: Context) {
            // Ignored unless the service is started. isStarted is cleared at once, and start()
            // checks only isStarted and isStarting, so restart() can issue a new start before
            // onDestroy runs.
            if (!isStarted || isStopping) return
            isStopping = true
            isStarted = false
            context.stopService(getServiceIntent(context))
        }

        fun restart(context: Context) {
            stop(context)
            start(context)
        }
    }

    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy { app.fusedLocationProviderClient }
    private var locationAvailabilityStatus: Boolean? = null

    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            // Drops repeated reports. The first report always passes because the status starts as
            // null; later ones pass only when the value flips.
            if (locationAvailabilityStatus == availability.isLocationAvailable) return

            locationAvailabilityStatus = availability.isLocationAvailable
            notifyLocationAvailability(availability.isLocationAvailable)
            log("onLocationAvailability: ${availability.isLocationAvailable}")
        }

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)

            // Only the first location of the batch is forwarded, and an empty batch forwards null.
            app.eldLocationManager.onAndroidLocation(result.locations.firstOrNull())
        }
    }

    private fun notifyLocationAvailability(isAvailable: Boolean) {
        app.eldLocationManager.onLocationAvailabilityChanged(
            isAvailable,
            LocationManager2.LocationSource.AndroidDevice
        )
    }

    private fun startLocationUpdates() {
        log("startLocationUpdates")
        // Callbacks are delivered on the main looper.
        fusedLocationProviderClient.requestLocationUpdates(
            LOCATION_REQUEST,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        log("stopLocationUpdates")
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    override fun log(msg: String) {
        logToFile(msg)
    }

    override fun logToFile(msg: String) {
        super.logToFile("[SERVICE]: $msg")
    }

    override fun onCreate() {
        super.onCreate()

        if (hasLocationPermissions) {
            startLocationUpdates()
        }

        // Updates are requested first when permitted; with GPS off or no permission, unavailability is reported
        // up front instead of waiting for a callback.
        if (isGpsOn.not() || hasLocationPermissions.not()) {
            notifyLocationAvailability(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears all three flags so that the next start() is accepted once the service is gone.
        isStopping = false
        isStarted = false
        isStarting = false
        notifyLocationAvailability(false)
        stopLocationUpdates()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Confirms the start, clearing the pending flags; the restart policy returned comes from
        // the base class.
        isStarted = true
        isStarting = false
        isStopping = false
        log("onStartCommand!")

        return super.onStartCommand(intent, flags, startId)
    }
}
