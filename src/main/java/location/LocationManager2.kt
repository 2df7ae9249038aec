/*
 * Chooses between satellite fixes from the ELD adapter and fixes from the Android device, forwards
 * every non-null fix to the registered callback, and keeps the last accepted one for callers.
 * Incoming fixes pass through onSatelliteLocation or onAndroidLocation into handleLocation, which
 * updates source, lastLocation and lastLocationTime on the main thread and re-arms a main-looper
 * timer. If that timer expires while the adapter is still the source, it starts the Android
 * LocationService. Separately, a loop started at construction runs every 5 s on its own thread
 * while a driver and vehicle session exists. Each pass records the engine state and whether a fix
 * arrived recently to LocationStateRepository and prunes old rows.
 */
package location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ut.eld.LocationService
import com.ut.eld.hasLocationPermissions
import com.ut.eld.isGpsOn
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import app.debug.ConnectionState
import app.eld3.DeviceLocationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location2.LocationStateRepository
import app.location2.PositioningMalfunctionDetector
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.session.SessionStore
import app.state2.AppState
import vehicle2.PowerState
import java.util.concurrent.Executors

class LocationManager2(
    private val context: Context,
    private val locationStateRepository: LocationStateRepository,
    private val sessionDataUseCase: SessionStore,
) : Loggable {
    enum class LocationSource { EldAdapter, AndroidDevice }

    private val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
    private val lifecycleScope = lifecycleOwner.lifecycleScope
    /**
     * Single-thread executor, so the monitor loop always runs on its own dedicated thread and
     * never on the main thread.
     */
    private val dispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    private var source: LocationSource = LocationSource.AndroidDevice
    private var lastLocation: Location? = null
    private var locationListener: LocationCallback2? = null
    private var monitorJob: Job? = null
    /**
     * Starts at construction time, so the monitor reports a location as present for the first 30 s
     * even before any fix, e.g. 12 s after start gives a diff of 12000 ms, below 30000.
     */
    private var lastLocationTime: Long = System.currentTimeMillis()
    /**
     * Set by restartLocationService and never cleared in this class, so LocationService.restart is
     * requested at most once per instance.
     */
    private var restartRequested = false

    /**
     * Switch to Android location after some time of no satellite location
     */
    private val locationCheckRunnable = Runnable {
        // Reached only when no accepted fix re-armed the timer within maxLocationAgeMillis; the
        // source field is left unchanged here and changes only once an Android fix is accepted in
        // handleLocation.
        if (source == LocationSource.EldAdapter && context.isGpsOn && context.hasLocationPermissions) {
            val msg = "switching to ${LocationSource.AndroidDevice} source"
            Logger.logLocation("[ELD_LOC_MGR] :: $msg")
            log("START LOCATION SERVICE! isGpsOn: ${context.isGpsOn}, hasLocationPermissions: ${context.hasLocationPermissions}")
            LocationService.start(context)
            // Re-arms the timer so the check repeats every maxLocationAgeMillis while adapter
            // fixes stay absent.
            restartLocationCheck()
        } else {
            checkMonitorActive()
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    init {
        startMonitor()
    }

    private fun restartLocationCheck() {
        // Clearing first means each accepted fix pushes the deadline forward instead of stacking
        // runnables; the timer is armed only while a session exists.
        removeLocationCallbacks()
        if (isSessionActive()) {
            handler.postDelayed(locationCheckRunnable, maxLocationAgeMillis)
        }
    }

    fun setLocationCallback(locationCallback: LocationCallback2?) {
        locationListener = locationCallback
    }

    private fun startMonitor() {
        // Runs in the process-wide lifecycle scope.
        lifecycleOwner.lifecycleScope.launch(dispatcher) {
            var lastEngineState = PowerState.Na
            var lastIsLocation = false
            var lastEventTime: DateTime? = null

            while (true) {
                val hasSession = isSessionActive()
                if (hasSession) {
                    val diffBetweenLocations = System.currentTimeMillis() - lastLocationTime
                    val engineState = AppState.powerState
                    // A fix counts as present if any non-null fix, accepted or not, arrived in the
                    // last 30 s, e.g. a diff of 31000 ms gives false.
                    val isLocation = diffBetweenLocations < 30000L
                    val currentTime = DateTime.now(DateTimeZone.UTC)

                    log("[MONITOR]: engineState $engineState, diffBetweenLocations $diffBetweenLocations ms, isLocation $isLocation")
                    // Only true when neither engine state nor location presence changed since the
                    // previous pass and an event was already created in this session.
                    val canUpdateLastEvent = lastEngineState == engineState && lastIsLocation == isLocation && lastEventTime != null
                    if (canUpdateLastEvent) {
                        log("[MONITOR]: update end time!")
                        locationStateRepository.deleteRange(lastEventTime!!, currentTime)
                    } else {
                        log("[MONITOR]: create event")
                        // A change of either value, or the first pass of a session, creates a new
                        // row whose start and end are both the current time.
                        locationStateRepository.saveState(currentTime, currentTime, engineState, isLocation)
                        lastEventTime = currentTime
                    }

                    // Drops rows older than the detector's checkRangeStart window, keeping the
                    // table bounded to the range the malfunction detector examines.
                    val pruneBefore = currentTime.minusMillis(PositioningMalfunctionDetector.checkRangeStart)
                    locationStateRepository.deleteBefore(pruneBefore)

                    lastEngineState = engineState
                    lastIsLocation = isLocation

                    delay(5000L)
                    restartLocationService()
                } else {
                    // Resetting makes the first pass of the next session always create a new
                    // event.
                    lastEngineState = PowerState.Na
                    lastIsLocation = false
                    lastEventTime = null

                    // wait before checking the session again instead of spinning
                    delay(5000L)
                }
            }
        }
    }

    private fun cancelMonitor() {
        if (monitorJob == null) return
        if (monitorJob?.isActive == true) {
            monitorJob?.cancel()
            log("cancelMonitor")
        }
    }

    private fun restartLocationService() {
        val canRestart = context.isGpsOn && context.hasLocationPermissions
        // Requires GPS on and permissions; the flag limits this to a single restart.
        if (canRestart && !restartRequested) {
            log("checkCanRestartLocationService: attempting to restart LocationService")
            restartRequested = true
            LocationService.restart(context)
        }
    }

    private fun formatCoordinates(location: Location?): String {
        if (location == null) return ""
        // A fix at exactly 0,0 is treated as unset and logged without coordinates.
        if (location.latitude == 0.0 && location.longitude == 0.0) return ""
        return "${location.latitude}, ${location.longitude}"
    }

    private fun isSessionActive() = sessionDataUseCase.hasDriverAndVehicle()

    private fun checkMonitorActive() {
        if (monitorJob == null) return

        if (monitorJob?.isActive == true) {
            log("monitorLocationAbsence: the monitor is active")
        }
    }

    companion object {
        private val maxLocationAgeMillis = LocationService.LOCATION_INTERVAL_SEC.inWholeMilliseconds * 2

        /**
         * True if power is anything but PowerOn or the connection is anything but Connected.
         */
        fun isPowerOrConnectionLost(): Boolean =
            AppState.powerState != PowerState.PowerOn || AppState.connectionState != ConnectionState.Connected
    }

    private fun handleLocation(location: Location?, source: LocationSource) {
        if (location != null) {
            // The callback receives every non-null fix on the caller's thread, before the accuracy
            // filter below and before the main-thread state update.
            locationListener?.onLocation(location)

            lifecycleScope.launch(Dispatchers.Main) {
                log("from $source ${formatCoordinates(location)} ${location.accuracy}")

                // Android fixes are accepted only with accuracy of 55 or better, e.g. 40 is
                // accepted and 60 is passed to the callback but not stored.
                if (source == LocationSource.AndroidDevice && location.accuracy <= 55f) {
                    log("accepted")
                    this@LocationManager2.source = source
                    lastLocation = location

                    cancelMonitor()
                    restartLocationCheck()
                }

                // Adapter fixes are accepted regardless of accuracy, since onSatelliteLocation
                // already filtered them by satellite count.
                if (source == LocationSource.EldAdapter) {
                    this@LocationManager2.source = source
                    lastLocation = location

                    cancelMonitor()
                    restartLocationCheck()
                }

                // Updated even for rejected fixes, which is what the monitor loop measures
                // location presence against.
                lastLocationTime = System.currentTimeMillis()
            }
        }
    }

    fun stop() {
        log("stop!")
        cancelMonitor()
        removeLocationCallbacks()
    }

    override fun log(msg: String) {
        super.log("[ELD_LOCATION]: $msg")
    }

    fun getLastLocation(): Location? {
        // Returns null once the fix's own time is older than twice the service interval, e.g. an
        // interval of 10 s gives a 20000 ms limit.
        return lastLocation?.takeIf { (System.currentTimeMillis() - it.time) < maxLocationAgeMillis }
    }

    fun getSource(): LocationSource = source

    fun onSatelliteLocation(locationInfo: DeviceLocationInfo) {
        val msg: String
        val satellitesOverride = Pref.getSatellitesCount()
        // A stored override is used when it parses as an integer; otherwise the adapter's count
        // applies, e.g. override "3" with 8 reported satellites gives 3.
        val satellites = satellitesOverride?.toIntOrNull() ?: locationInfo.satellites
        val newLocation = Location("EldAdapter")
            .apply {
                latitude = locationInfo.lat
                longitude = locationInfo.lon
                // The adapter's dilution of precision is stored as the accuracy value, and the
                // time is set to the moment of receipt, not the adapter's fix time.
                accuracy = locationInfo.dop.toFloat()
                time = System.currentTimeMillis()
                extras?.putInt("satellites", satellites)
            }

        if (!Pref.isEldAdapterLocationOff()) {
            // Needs at least 5 satellites; with 4 or fewer, or with adapter location turned off,
            // control falls through to start the Android service.
            if (satellites > 4) {
                val usingMsg = "using location from ${LocationSource.EldAdapter} source, got ${locationInfo.satellites} satellites"
                if (source != LocationSource.EldAdapter) {
                    Logger.logLocation("[ELD_LOC_MGR] :: $usingMsg")
                }
                log(usingMsg)

                // Stops the Android service while the adapter supplies usable fixes.
                LocationService.stop(context)
                handleLocation(newLocation, LocationSource.EldAdapter)
                return
            } else {
                msg = "skipping location from ${LocationSource.EldAdapter} source, got ${locationInfo.satellites} satellites"
                // Logged to the location log only when this changes the effective source, avoiding
                // a line per fix.
                if (source != LocationSource.AndroidDevice) {
                    Logger.logLocation("[ELD_LOC_MGR] :: $msg")
                }
            }
        } else {
            msg = "location from ${LocationSource.EldAdapter} source is disabled"
        }

        log(msg)
        LocationService.start(context)
    }

    fun onAndroidLocation(location: Location?) {
        // With Android location turned off, these fixes are dropped entirely, including the
        // callback notification.
        if (!Pref.isAndroidLocationOff()) {
            if (source != LocationSource.AndroidDevice) {
                val msg = "using location from ${LocationSource.AndroidDevice} source"
                Logger.logLocation("[ELD_LOC_MGR] :: $msg")
            }
            handleLocation(location, LocationSource.AndroidDevice)
        }
    }

    fun onLocationAvailabilityChanged(isAvailable: Boolean, source: LocationSource) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only loss of availability is handled; regaining it does nothing here.
            if (!isAvailable) {
                val msg = "no location from the $source"
                Logger.logLocation("[ELD_LOC_MGR] :: $msg")
                log("onLocationAvailabilityChanged: $msg")
                if (source == LocationSource.EldAdapter) {
                    val newSource = LocationSource.AndroidDevice
                    Logger.logLocation("[ELD_LOC_MGR] :: switching to $newSource source")

                    // Android updates start at once on adapter loss; source switches when the
                    // first Android fix is accepted.
                    LocationService.start(context)
                } else {
                    // Loss of Android fixes re-arms the fallback timer so the check runs again
                    // later.
                    restartLocationCheck()
                }
            }
        }
    }

    private fun removeLocationCallbacks() {
        // Removes every pending post on this handler, so at most one location check is queued
        // after restartLocationCheck.
        handler.removeCallbacksAndMessages(null)
        handler.removeCallbacks(locationCheckRunnable)
    }
}
