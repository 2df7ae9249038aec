package com.ut.eld

import android.provider.Settings

/**
 * The app as Robolectric starts it (src/test/resources/robolectric.properties): a device always has an
 * ANDROID_ID, which AndroidDevice reads in App.onCreate, and Robolectric's settings provider has none.
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
        super.onCreate()
    }
}
