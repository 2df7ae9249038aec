/*
 * Keeps session, driver, vehicle, last-pid and flag values in the default SharedPreferences, and
 * writes each with a synchronous commit. The driver id is also published as a StateFlow. It is
 * seeded from prefs in init and refreshed only by the change listener when the driver-id key
 * changes, so getDriverId follows the flow rather than the setter. Most other getters re-read
 * prefs on every call. Last pid and its up-time are cached in memory after the first read.
 */
package app.session

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class SessionPrefsStore(
    context: Context,
) : SessionStore, SharedPreferences.OnSharedPreferenceChangeListener, Loggable {
    /**
     * Declared first because the property initializers below call the load functions, which read
     * prefs; Kotlin runs initializers in declaration order.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private var sessionId: String = loadSessionId()
    private var driverId: Long = loadDriverId()
    /**
     * Starts at -1 until init copies the stored id into it; driverIdFlow is the same object seen
     * as read-only.
     */
    private val driverIdState = MutableStateFlow(-1L)
    private var driverIdFlow: StateFlow<Long> = driverIdState
    override fun getDriverIdFlow(): StateFlow<Long> {
        return driverIdFlow
    }
    private var vehicleId: Long = loadVehicleId()
    private var hasHistory: Boolean = loadHasHistory()
    private var malfunctionDisabled: Boolean = loadMalfunctionDisabled()

    private var lastPid: String = ""
    override fun getLastPid(): String {
        // An empty cache triggers a fresh read, so a stored empty pid is re-read on every call.
        if (lastPid.isEmpty()) {
            lastPid = prefs.getString(KEY_LAST_PID, "") ?: ""
        }
        return lastPid
    }

    private var lastPidUpTime: Long? = null

    private fun loadSessionId(): String {
        return prefs.getString(KEY_SESSION_ID, "") ?: ""
    }

    private fun loadHasHistory(): Boolean {
        return prefs.getBoolean(KEY_HAS_HISTORY, false)
    }

    private fun loadDriverId(): Long {
        return prefs.getLong(KEY_DRIVER_ID, -1)
    }

    /**
     * Reads the flow, not the driverId field, so a new value shows up here only after
     * onSharedPreferenceChanged has handled the driver-id key.
     */
    override fun getDriverId(): Long {
        return driverIdState.value
    }

    override fun setDriverId(value: Long) {
        driverId = value
        prefs.edit(commit = true) {
            putLong(KEY_DRIVER_ID, driverId)
        }
    }

    private fun loadVehicleId(): Long {
        return prefs.getLong(KEY_VEHICLE_ID, -1)
    }

    /**
     * Ids of zero or below, including the -1 default, count as no driver.
     */
    override fun hasDriver(): Boolean {
        return getDriverId() > 0
    }

    override fun getSessionId(): String {
        return loadSessionId()
    }

    override fun setSessionId(value: String) {
        sessionId = value
        prefs.edit(commit = true) {
            putString(KEY_SESSION_ID, sessionId)
        }
    }

    override fun getVehicleId(): Long {
        return loadVehicleId()
    }

    override fun setVehicleId(value: Long) {
        vehicleId = value
        prefs.edit(commit = true) {
            putLong(KEY_VEHICLE_ID, vehicleId)
        }
    }

    override fun setLastPid(value: String) {
        lastPid = value
        prefs.edit(commit = true) {
            putString(KEY_LAST_PID, lastPid)
        }
    }

    override fun getLastPidUpTime(): Long? {
        // Stays null while the key is absent, so prefs is checked again on each call until a value
        // is written.
        if (lastPidUpTime == null) {
            val key = KEY_LAST_PID_UP_TIME
            lastPidUpTime = if (prefs.contains(key)) {
                prefs.getLong(key, System.currentTimeMillis())
            } else {
                null
            }
        }
        return lastPidUpTime
    }

    override fun setLastPidUpTime(value: Long?) {
        lastPidUpTime = value
        // A null value only resets the cache; the stored up-time is kept, so the next
        // getLastPidUpTime reads it back from prefs.
        value?.let { upTime ->
            prefs.edit(commit = true) {
                putLong(KEY_LAST_PID_UP_TIME, upTime)
            }
        }
    }

    override fun setHasHistory(value: Boolean) {
        hasHistory = value
        prefs.edit(commit = true) {
            putBoolean(KEY_HAS_HISTORY, hasHistory)
        }
    }

    override fun hasSession(): Boolean {
        return getSessionId().isNotEmpty()
    }

    override fun hasDriverAndVehicle(): Boolean {
        return getDriverId() > 0 &&
            getVehicleId() > 0
    }

    override fun isMalfunctionDisabled(): Boolean {
        return loadMalfunctionDisabled()
    }

    private fun loadMalfunctionDisabled(): Boolean {
        return prefs.getBoolean(KEY_MALFUNCTION_DISABLED, false)
    }

    fun setMalfunctionDisabled(value: Boolean) {
        malfunctionDisabled = value
        prefs.edit(commit = true) {
            putBoolean(KEY_MALFUNCTION_DISABLED, malfunctionDisabled)
        }
    }

    override fun hasHistory(): Boolean {
        return loadHasHistory()
    }

    init {
        (driverIdFlow as MutableStateFlow).value = loadDriverId()
        // Registered last so the listener starts working only after the flow has been seeded.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    @SuppressLint("ApplySharedPref")
    override fun clear() {
        // Resetting the driver id first makes the listener push -1 into the flow; the wholesale
        // clear below does not pass the driver-id key to that branch.
        setDriverId(-1)
        setSessionId("")
        setVehicleId(-1)
        setMalfunctionDisabled(false)
        prefs.edit().clear().commit()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        log("onSharedPreferenceChanged: $key")
        when (key) {
            KEY_DRIVER_ID -> {
                // A null preferences object also falls back to INVALID_ID.
                driverIdState.value = sharedPreferences?.getLong(KEY_DRIVER_ID, INVALID_ID) ?: INVALID_ID
                log("onSharedPreferenceChanged: ${getDriverIdFlow().value}")
            }
        }
    }

    companion object {
        private const val INVALID_ID = -1L
        private const val KEY_DRIVER_ID = "driver-id"
        private const val KEY_VEHICLE_ID = "vehicle-id"
        private const val KEY_SESSION_ID = "session-id"
        private const val KEY_MALFUNCTION_DISABLED = "is-malfunction-disabled"
        private const val KEY_HAS_HISTORY = "has-history"
        private const val KEY_LAST_PID = "last-pid"
        private const val KEY_LAST_PID_UP_TIME = "last-pid-up-time"
    }
}
