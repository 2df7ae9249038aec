/*
 * Stores three per-driver settings, a BelteTiaType, free-text notes and a signal strength, in the
 * user_prefs SharedPreferences file. Keys take the form driverId_key, and all writes go through
 * nullable-receiver helpers that commit synchronously, which the lint suppression allows. clearAll
 * resets the current driver's values and then wipes the whole file.
 */
package app.state

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.ut.eld.shared.Pref
import beltetia.BelteTiaType

@SuppressLint("ApplySharedPref")
class UserPrefs(private val context: Context) {

    /**
     * The property initializers below read prefs, so this lazy value is resolved while the object
     * is constructed.
     */
    private val prefsLazy = lazy { context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE) }
    private val prefs get() = prefsLazy.value

    /**
     * Each value is stored under a key prefixed with Pref.getDriverId(), so each driver keeps
     * separate values. Getters reread prefs, and setters compare against the stored value to
     * decide whether a write is skipped.
     */
    var belteTia: BelteTiaType = loadBelteTia(prefs)
        set(value) {
            // Skipping values equal to the stored one avoids a synchronous disk write.
            if (loadBelteTia(prefs) != value) {
                field = value
                prefs.saveString(driverKey(SPECIAL_DRIVING_KEY), field.name)
            }
        }
        get() = loadBelteTia(prefs)

    /**
     * A missing entry yields the name of BelteTiaType.None, which fromName turns back into a type.
     */
    private fun loadBelteTia(preferences: SharedPreferences) : BelteTiaType {
        return BelteTiaType.fromName(
            preferences.getStringOrDefault(driverKey(SPECIAL_DRIVING_KEY), BelteTiaType.None.name))
    }

    var notes: String = loadNotes(prefs)
        set(value) {
            if (loadNotes(prefs) != value) {
                prefs.saveString(driverKey(NOTES_KEY), value)
                field = value
            }
        }
        get() = loadNotes(prefs)

    private fun loadNotes(preferences: SharedPreferences) : String {
        return preferences.getStringOrDefault(driverKey(NOTES_KEY), "")
    }

    var signalStrength: Int = loadSignalStrength(prefs)
        set(value) {
            if (loadSignalStrength(prefs) != value) {
                prefs.saveInt(driverKey(SIGNAL_STRENGTH_KEY), value)
                field = value
            }
        }
        get() = loadSignalStrength(prefs)

    private fun loadSignalStrength(preferences: SharedPreferences) : Int {
        // With no stored value the default is -80.
        return preferences.getIntOrDefault(driverKey(SIGNAL_STRENGTH_KEY), -80)
    }

    private fun driverKey(key: String) : String = "${Pref.getDriverId()}_$key"

    /**
     * The assignments write None, an empty string and 0 under the current driver's keys where they
     * differ, then clear() removes every key in the file for all drivers; afterwards
     * signalStrength reads back as -80, not 0.
     */
    fun clearAll() {
        belteTia = BelteTiaType.None
        notes = ""
        signalStrength = 0

        prefs.edit().clear().commit()
    }

    companion object {
        private const val SPECIAL_DRIVING_KEY = "special-driving"
        private const val NOTES_KEY = "notes"
        private const val SIGNAL_STRENGTH_KEY = "signal-strength"
    }
}

private fun SharedPreferences?.getStringOrDefault(key: String, defValue: String): String {
    if (this == null) return defValue

    // The elvis fallback turns any null from getString into an empty string rather than the
    // default.
    return getString(key, defValue) ?: ""
}

private fun SharedPreferences?.saveString(key: String, value: String) {
    if (this == null) return

    edit().putString(key, value).commit()
}

private fun SharedPreferences?.getIntOrDefault(key: String, defValue: Int): Int {
    if (this == null) return defValue

    return getInt(key, defValue)
}

private fun SharedPreferences?.saveInt(key: String, value: Int) {
    if (this == null) return

    edit().putInt(key, value).commit()
}
