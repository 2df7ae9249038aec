/*
 * Two-state orientation type: portrait or landscape, nothing else.
 */
package com.ut.eld

sealed class DeviceOrientation {

    object Portrait : DeviceOrientation()

    object Landscape : DeviceOrientation()

}
