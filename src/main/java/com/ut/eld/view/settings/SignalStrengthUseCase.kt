package com.ut.eld.view.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a signal strength value that callers can change and observe.
 */
interface SignalStrengthUseCase {
    val signalStrengthObservable: StateFlow<Int>
    fun changeValue(newValue: Int)
}
