/*
 * Stores the chosen server host in private preferences and falls back to a fixed default while
 * nothing, or only blank text, is stored.
 */
package com.ut.eld

import android.content.Context

/**
 * Keeps the chosen server host in preferences, so Switch Server can change it and a run can point
 * the app at another machine.
 */
class ApiUrlUseCaseImpl(context: Context) : ApiUrlUseCase {

    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override var url: String
        get() = prefs.getString(KEY_URL, null)?.takeIf { it.isNotBlank() } ?: DEFAULT_URL
        set(value) {
            // Trailing slashes are cut so paths can be appended with their own slash; apply writes
            // in the background, and later reads already see the new value.
            prefs.edit().putString(KEY_URL, value.trimEnd('/')).apply()
        }

    companion object {
        private const val PREFS_NAME = "api_url"
        private const val KEY_URL = "url"
        // The first entry of the Switch Server list, used until a host is stored
        private const val DEFAULT_URL = "https://server1.example"
    }
}
