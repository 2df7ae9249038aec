/*
 * Two night-mode states, NightModeOn and NightModeOff, as singleton objects.
 */
package com.ut.eld.view

sealed class NightModeState {
    object NightModeOn : NightModeState()
    object NightModeOff : NightModeState()
}
