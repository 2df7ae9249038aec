/*
 * Watches two coordinate streams, one from onCoordinates and one from onAdapterLocation, and logs
 * a warning when a reading lies 1 km or more from the stored previous reading of the same stream.
 * Each call starts a coroutine on the process lifecycle scope with the IO dispatcher. A mutex
 * serialises the compare-and-store on the two cached Location fields. A reading that arrives while
 * a check holds the mutex is dropped, not queued.
 */
package app.location2

import android.location.Location
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocationMonitor : Loggable {

    private val scope = ProcessLifecycleOwner.get().lifecycleScope
    private val mutex = Mutex()

    private var mobileLocation: Location? = null
    private var adapterLocation: Location? = null

    /**
     * Returns -1 when extras exist but have no "satellites" key, and -2 when extras are null;
     * logLocation maps both codes to text.
     */
    private fun getSatellites(location: Location): Int {
        return location.extras?.getInt("satellites", -1) ?: -2
    }

    /**
     * The mobile flag picks the detailed branch (provider, accuracy, satellites, every extra) or
     * the short latitude/longitude line.
     */
    private fun logLocation(location: Location, mobile: Boolean) {
        if (mobile) {
            val satellites = getSatellites(location)
            logToFile("[MOBILE_DEVICE]: provider: ${location.provider}")
            logToFile("[MOBILE_DEVICE]: lat: ${location.latitude}, lng: ${location.longitude}")
            logToFile("[MOBILE_DEVICE]: acc: ${if (location.hasAccuracy()) location.accuracy.toString() else "NO ACCURACY"}")
            logToFile("[MOBILE_DEVICE]: sat: ${when (satellites) {
                -2 -> "NO SATELLITES DATA"
                -1 -> "NO SATELLITES"
                else -> "SATELLITES: $satellites"
            }}")
            location.extras?.keySet()?.forEach {
                logToFile("[MOBILE_DEVICE]: EXT: $it -> ${location.extras?.get(it)}")
            }
        } else {
            logToFile("[ELD_ADAPTER]: lat: ${location.latitude}, lng: ${location.longitude}")
        }

        logToFile("------------")
    }

    private fun checkDistance(location: Location?, mobile: Boolean) {
        // This early return is checked outside the lock, so readings that arrive during a running
        // check are skipped entirely.
        if (mutex.isLocked) return

        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                // The flag selects a stream: true (onAdapterLocation) reads and writes
                // adapterLocation, false (onCoordinates) reads and writes mobileLocation, so each
                // reading is compared only with the last one from its own source.
                val previous = if (mobile) {
                    adapterLocation
                } else {
                    mobileLocation
                }

                // A jump of 1 km or more from the previous location is logged as suspicious
                if (location != null && previous != null) {
                    val distance = location.distanceTo(previous)
                    // Example: two fixes 1,200 m apart give distance 1200f ≥ 1000f, so both
                    // locations and the distance line are written; 999 m logs nothing.
                    if (distance >= 1000f) {
                        logLocation(location, mobile)
                        logLocation(previous, mobile)
                        logToFile("DISTANCE: $distance meters! Looks like Coordinate is incorrect!")
                    }
                }

                // A null location is stored too, so the next reading from that stream has no
                // previous and is not compared.
                if (mobile) {
                    adapterLocation = location
                } else {
                    mobileLocation = location
                }
            }
        }
    }

    fun onCoordinates(lat: Double, lng: Double) {
        // Coordinates whose latitude or longitude is zero or negative are ignored and never reach
        // the cache.
        if (lat > 0 && lng > 0) {
            val location = Location("").apply {
                latitude = lat
                longitude = lng
            }

            checkDistance(location, false)
        }
    }

    fun onAdapterLocation(location: Location?) {
        checkDistance(location, true)
    }

    override fun log(msg: String) {
        super.log("[LOCATION_MONITOR]: $msg")
    }

    override fun logToFile(msg: String) {
        super.logToFile("[LOCATION_MONITOR]: $msg")
    }
}
