/*
 * Keeps two app-level settings in a private SharedPreferences file, written synchronously with
 * commit. The last used vehicle id sits under a key prefixed with the SessionStore driver id, so
 * each driver has its own value; night mode is shared by all drivers.
 */
package app.state

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import app.session.SessionStore

class AppStateStore(context: Context, sessionDataUseCase: SessionStore) {

    private val sessionData = sessionDataUseCase
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Reads always go to prefs under the current driver's key and return -1 when nothing is stored
     * for that driver.
     */
    var lastUsedVehicleId: Long = loadLastUsedVehicleId(prefs)
        set(value) {
            field = value
            prefs.edit().putLong(vehicleKey(KEY_LAST_USED_VEHICLE), field).commit()
        }
        get() = loadLastUsedVehicleId(prefs)

    private fun loadLastUsedVehicleId(preferences: SharedPreferences) : Long {
        return prefs.getLong(vehicleKey(KEY_LAST_USED_VEHICLE), -1)
    }
    private fun vehicleKey(key: String): String = "${sessionData.getDriverId()}-$key"

    /**
     * The getter ignores the initial system value and returns false until a value is stored.
     */
    var isNightModeOn: Boolean = isSystemNightMode(context)
        set(value) {
            field = value
            prefs.edit().putBoolean(KEY_IS_NIGHT_MODE_ON, field).commit()
        }
        get() = prefs.getBoolean(KEY_IS_NIGHT_MODE_ON, false)

    private fun isSystemNightMode(context: Context): Boolean {
        val uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }


    companion object {
        private const val PREFS_NAME = "app-state-prefes"
        private const val KEY_IS_NIGHT_MODE_ON = "is_night_mode_on"
        private const val KEY_LAST_USED_VEHICLE = "last_used_vehicle"
    }
}
