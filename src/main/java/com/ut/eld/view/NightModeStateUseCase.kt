/*
 * Contract for observing night-mode state as a StateFlow and toggling it.
 */
package com.ut.eld.view

import kotlinx.coroutines.flow.StateFlow

interface NightModeStateUseCase {
    fun getNightModeStateObservable(): StateFlow<NightModeState>
    fun toggleState()
}
