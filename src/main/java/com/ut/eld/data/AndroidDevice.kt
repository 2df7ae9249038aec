/*
 * Holds device identity values that are filled in once by `with(application)`: a Base64 form of
 * the platform device id, the tablet flag from resources, and a user-agent string. Until `with`
 * runs with a non-null application, `UID` and `userAgent` stay empty and `isTablet` stays true.
 */
package com.ut.eld.data

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings
import android.util.Base64

import com.ut.eld.R
import com.ut.eld.shared.Logger

import java.util.Locale

object AndroidDevice {
    private val applicationVersion: String
        get() = "4.7.3"

    @SuppressLint("HardwareIds")
    private fun buildDeviceUid(application: Application): String {
        val androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        return Base64.encodeToString(androidId.toByteArray(), Base64.NO_WRAP)
    }

    private val name: String
        get() {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = Build.MODEL ?: ""
            // A model that already begins with the maker's name is simply uppercased. Otherwise
            // the maker is uppercased and put in front, for example "Foo" and "Bar 1" give "FOO
            // Bar 1".
            return when {
                model.startsWith(manufacturer) -> model.uppercase(Locale.US)
                manufacturer.isNotEmpty() -> "${manufacturer.uppercase(Locale.US)} $model"
                else -> "Unknown Device"
            }
        }

    private val type: String get() = if (isTablet) TABLET_TYPE else PHONE_TYPE

    var UID = ""
    var isTablet: Boolean = true
    var userAgent = ""

    /**
     * A null application is logged and leaves every field unchanged.
     */
    fun with(application: Application?) {
        if (application == null) {
            Logger.logToFileNew(TAG, "Unable to create AndroidDevice. App is null")
            return
        }

        UID = buildDeviceUid(application)
        isTablet = application.resources.getBoolean(R.bool.isTablet)
        // Gives the form "TFM/<version> (Android<release>; <name>; Phone or Tablet)". `isTablet`
        // is set just above so that `type` is right.
        userAgent = "$USER_AGENT_SIGNATURE/$applicationVersion (Android${Build.VERSION.RELEASE}; $name; $type)"
    }

    private const val TAG = "FilesManager"
    private const val PHONE_TYPE = "Phone"
    private const val TABLET_TYPE = "Tablet"
    private const val USER_AGENT_SIGNATURE = "TFM"
}
