/*
 * Stores the signal strength in user preferences and mirrors it in a state flow seeded from the
 * stored value, so new observers get it at once.
 */
package com.ut.eld.view.settings

import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state.UserPrefs

class SignalStrengthUseCaseImpl(
        private val userPreferences: UserPrefs
) : SignalStrengthUseCase, Loggable {

    private val _signalStrengthStateFlow = MutableStateFlow(userPreferences.signalStrength)
    override fun changeValue(newValue: Int) {
        userPreferences.signalStrength = newValue
        // Setting an equal value emits nothing, because StateFlow skips duplicates.
        _signalStrengthStateFlow.value = userPreferences.signalStrength
    }

    override val signalStrengthObservable: StateFlow<Int>
        get() = _signalStrengthStateFlow.asStateFlow()
}
