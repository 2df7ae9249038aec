/*
 * Stores boolean, long and string values by key, with checks, removal and clearing; only booleans
 * and strings are read back.
 */
package eld.state

/**
 * Simple key-value store; SharedPreferencesStore keeps it in a preferences file.
 */
interface KeyValueStorage {
    fun contains(key: String): Boolean
    fun getBoolean(key: String): Boolean
    fun getString(key: String): String
    fun putBoolean(key: String, value: Boolean)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun remove(key: String)
    fun clear()
}
