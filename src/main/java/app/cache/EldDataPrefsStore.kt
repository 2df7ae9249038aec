/*
 * Caches one ELD reading per type in private shared preferences, stored as a JSON string under the
 * enum name with the keys value and lastUpdatedMs. put writes those keys and get parses them back,
 * returning null for absent or unparsable data; clear removes every type at once.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.time.TimeSource
import com.ut.eld.view.Loggable
import org.json.JSONObject

class EldDataPrefsStore(private val context: Context, private val timeNowUseCase: TimeSource) : EldDataStore, Loggable {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("eld_data", Context.MODE_PRIVATE)
    }

    override fun get(type: EldDataType): EldDataEntity? {
        val jsData = preferences.getString(type.name, "") ?: ""
        log("getByType pref data js: $jsData")
        val pref = runCatching {
            JSONObject(jsData).let { js ->
                EldDataEntity(type, js.getString("value") ?: "", js.getLong("lastUpdatedMs"))
            }
        }
        // A missing key yields an empty string, which JSONObject rejects, so absent types return
        // null without logging; only stored data that fails to parse is logged.
        if (pref.isFailure && jsData.isNotEmpty()) logError("getByType", pref.exceptionOrNull())
        return pref.getOrNull()
    }

    @SuppressLint("ApplySharedPref")
    override fun put(vararg entity: EldDataEntity?) {
        entity.forEach { value ->
            value ?: return@forEach
            val json = JSONObject().also { obj ->
                obj.put("value", value.value)
                obj.put("lastUpdatedMs", value.lastUpdatedMs)
            }
            // Each entity gets its own synchronous commit, so earlier entries stay saved if a
            // later one fails.
            preferences.edit().putString(value.type.name, json.toString()).commit()
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun clear() {
        preferences.edit().clear().commit()
    }
}
