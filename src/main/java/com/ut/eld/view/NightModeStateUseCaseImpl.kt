/*
 * Keeps a night-mode state flow in step with the stored preference. The flow starts from the
 * stored flag, and toggleState flips the flag and publishes the matching state. Observers only get
 * a read-only view of the flow.
 */
package com.ut.eld.view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state.AppStateStore

class NightModeStateUseCaseImpl(
    private val applicationStatePreferences: AppStateStore
) : NightModeStateUseCase {

    private val _isNightModeOnStateFlow: MutableStateFlow<NightModeState> =
        MutableStateFlow(
            toNightModeState(applicationStatePreferences.isNightModeOn)
        )

    private fun toNightModeState(isOn: Boolean) = if (isOn) NightModeState.NightModeOn else NightModeState.NightModeOff

    override fun getNightModeStateObservable(): StateFlow<NightModeState> = _isNightModeOnStateFlow.asStateFlow()



    override fun toggleState() {
        // The stored flag is flipped and read back before the flow is updated, so the emitted
        // state matches what was saved.
        applicationStatePreferences.isNightModeOn = !applicationStatePreferences.isNightModeOn
        val nightModeState = applicationStatePreferences.isNightModeOn
        _isNightModeOnStateFlow.value = toNightModeState(nightModeState)
    }
}
