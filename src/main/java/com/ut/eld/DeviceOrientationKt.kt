/*
 * Maps the current resource configuration to DeviceOrientation and offers boolean checks on the
 * result.
 */
@file:JvmName("DeviceOrientationKt")

package com.ut.eld

import android.content.res.Configuration
import android.content.res.Resources

val Resources.deviceOrientation: DeviceOrientation
    get() {
        // Any orientation other than portrait, including undefined, maps to Landscape.
        return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DeviceOrientation.Portrait
        }
        else {
            DeviceOrientation.Landscape
        }
    }

val DeviceOrientation.isLandscape: Boolean
    get() {
        return this is DeviceOrientation.Landscape
    }

val DeviceOrientation.isPortrait: Boolean
    get() {
        return this is DeviceOrientation.Portrait
    }
