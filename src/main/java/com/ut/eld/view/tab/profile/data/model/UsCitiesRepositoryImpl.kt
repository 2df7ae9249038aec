/*
 * Reads a JSON array of city names from the app assets and keeps it in memory for later calls.
 */
package com.ut.eld.view.tab.profile.data.model

import android.content.Context
import org.json.JSONArray

class UsCitiesRepositoryImpl(
    private val context: Context
) : UsCitiesRepository {

    companion object {
        private const val FILE_NAME = "cities.json"
    }

    private val cities = arrayListOf<String>()

    // Loads the list from the assets once and serves the cached copy afterwards
    override suspend fun getCities(): List<String> =
        cities.takeIf {
            // An empty cache counts as not loaded, so an empty asset array is read again on every
            // call.
            it.isNotEmpty()
        } ?: run {
            val text = context
                .assets
                .open(FILE_NAME)
                .bufferedReader()
                .use { it.readText() }
            JSONArray(text)
                .run {
                    repeat(length()) {
                        // Entries go into the shared cache, which is also the list returned.
                        cities += getString(it)
                    }
                    cities
                }
        }
}
