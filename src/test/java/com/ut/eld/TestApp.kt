package com.ut.eld

import android.provider.Settings
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * The app as Robolectric starts it (src/test/resources/robolectric.properties). What a device has and
 * Robolectric lacks: an ANDROID_ID, which AndroidDevice reads in App.onCreate, and EGL, through which
 * ScannerApp sizes the image loader unless it is already set up.
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(this).build())
        super.onCreate()
    }
}
