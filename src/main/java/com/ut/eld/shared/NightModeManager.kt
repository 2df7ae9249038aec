/*
 * Flips or sets the app's night mode and makes the UI follow it. The toggle path reads the stored
 * driver setting on an IO thread, inverts it and stores the new value, then switches AppCompat's
 * default mode on the main thread and recreates the activity. applyNightMode stores a given value
 * on IO before applying it. A single shared job keeps toggles from overlapping.
 */
package com.ut.eld.shared

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import app.driversettings.DriverSettingsSource
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object NightModeManager : Loggable {

    /**
     * Last toggle job; while it is active, further toggle calls return early, so quick repeated
     * taps start only one flip.
     */
    var nightModeJob: Job? = null

    @JvmStatic
    fun toggleNightMode(activity: Activity?) {
        if (nightModeJob?.isActive == true) {
            log("toggleNightMode: job is active. Skip!");
            return
        }
        // Only an AppCompatActivity provides the lifecycleScope used here, so a plain Activity or
        // null does nothing.
        if (activity is AppCompatActivity) {
            // The block waits until the activity is resumed before it runs.
            nightModeJob = activity.lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.IO) {
                    // The new value is the negation of the stored one, e.g. stored false gives
                    // true, which selects MODE_NIGHT_YES below.
                    val isNightModeOn = (activity.application as App).run {
                        (!UserData.settings.isNightModeOn).also { driverSettingsRepository.setNightMode(it) }
                    }
                    withContext(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(
                            if (isNightModeOn) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                        )
                        delay(50L)
                        // Recreating makes the activity reload its resources in the new mode.
                        activity.recreate()
                    }
                }
            }
        }

    }

    /**
     * Stores the driver setting that dialogs and the driving screen read, then applies the mode;
     * AppCompat recreates the started activities.
     */
    suspend fun applyNightMode(driverSettingsRepository: DriverSettingsSource, isNightModeOn: Boolean) {
        withContext(Dispatchers.IO) { driverSettingsRepository.setNightMode(isNightModeOn) }
        AppCompatDelegate.setDefaultNightMode(if (isNightModeOn) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }
}
