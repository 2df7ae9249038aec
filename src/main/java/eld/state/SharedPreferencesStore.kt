/*
 * Implements KeyValueStorage over one private SharedPreferences file chosen by name. Reads return
 * fallback values for absent keys, and every write commits synchronously instead of applying in
 * the background.
 */
package eld.state

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPreferencesStore(
    private val context: Context,
    private val name: String
) : KeyValueStorage {
    /**
     * Because of lazy, building the store touches no disk; the file opens on the first read or
     * write.
     */
    private val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences(name, Context.MODE_PRIVATE) }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    override fun getString(key: String): String {
        return sharedPreferences.getString(key, "").orEmpty()
    }

    /**
     * Returns -1 for an absent key, so a stored -1 can only be told apart through contains.
     */
    fun getLong(key: String): Long {
        return sharedPreferences.getLong(key, -1L)
    }

    /**
     * Removes every key in this one file, blocking until the commit finishes.
     */
    @SuppressLint("ApplySharedPref")
    override fun clear() {
        sharedPreferences.edit().clear().commit()
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit(commit = true) {
            putBoolean(key, value)
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).commit()
    }
}
