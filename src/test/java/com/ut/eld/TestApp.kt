/*
 * Prepares the process-wide state that App.onCreate needs under Robolectric before handing over to
 * it: an ANDROID_ID in the secure settings and an image loader that is free for a new init.
 */
package com.ut.eld

import android.provider.Settings
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The app as Robolectric starts it (src/test/resources/robolectric.properties): a device always has an
 * ANDROID_ID, which AndroidDevice reads in App.onCreate, and Robolectric's settings provider has none;
 * and a device has one App a process, while Robolectric makes one a test but keeps the image loader.
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
        // The loader outlives each test's App; destroying it lets super.onCreate initialize it
        // again.
        ImageLoader.getInstance().let { if (it.isInited) it.destroy() }
        super.onCreate()
    }
}
