/*
 * Listens for GPS fixes from LocationManager and passes each one to onReaderData, which keeps it
 * as lastLocation and stores it on the locationIO executor. startTracking registers for continuous
 * updates, requestLocation asks for a single fix, and stop removes both. The tracking flag covers
 * only continuous updates, and all callbacks arrive on the main looper.
 */
package tracking

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.log.TtLog
import com.ut.eld.App
import executor.AppExecutors

/**
 * Takes GPS fixes from the platform while tracking (or once on request) and stores each one
 * through the app's tracker location store, from which the locations are uploaded.
 */
class LocationTracker(context: Context) : ServiceComponent, LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    @Volatile
    private var tracking = false

    fun isTracking(): Boolean = tracking

    override fun start() {
        TtLog.debug("[LOCATION_TRACKER] ready")
    }

    @SuppressLint("MissingPermission")
    fun startTracking() {
        // Prevents registering the same listener twice for continuous updates.
        if (tracking) return
        try {
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, MIN_DISTANCE_METERS, this, Looper.getMainLooper()
            )
            // Set only after the request succeeds, so a permission failure leaves it false and a
            // later call tries again.
            tracking = true
        } catch (e: SecurityException) {
            TtLog.error("[LOCATION_TRACKER] no location permission: $e")
        }
    }

    /**
     * Asks for one fix without starting continuous tracking.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        try {
            @Suppress("DEPRECATION")
            locationManager?.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper())
        } catch (e: SecurityException) {
            TtLog.error("[LOCATION_TRACKER] no location permission: $e")
        }
    }

    override fun stop() {
        tracking = false
        // removeUpdates drops every request for this listener, including a pending single fix.
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        onReaderData(location)
    }

    companion object {
        /**
         * At most one update a minute; a distance of 0 means there is no movement threshold.
         */
        private const val UPDATE_INTERVAL_MS = 60_000L
        private const val MIN_DISTANCE_METERS = 0f
        private const val BATCH_SIZE = 50

        /**
         * Written on the thread that delivers each fix and readable from others; volatile makes
         * the newest fix visible.
         */
        @Volatile
        @JvmField
        var lastLocation: Location? = null

        /**
         * Keeps the fix as the last location, stores it off the main thread, then sends one batch
         * of the stored locations while any are waiting.
         */
        @JvmStatic
        fun onReaderData(location: Location) {
            lastLocation = location
            AppExecutors.locationIO.execute {
                // When the app instance or its repository is not available, the fix is kept only
                // as lastLocation.
                val repository = App.getInstance()?.trackerLocationsRepository ?: return@execute
                repository.onLocationChanged(location)
                // Sends at most BATCH_SIZE, which is 50, stored locations per fix.
                if (repository.isActive()) repository.getBatch(BATCH_SIZE)
            }
        }
    }
}
