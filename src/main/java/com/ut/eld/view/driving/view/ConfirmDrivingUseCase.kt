/*
 * Countdown confirmation contract: start a timer, observe its state, then continue driving, change
 * status, or clear.
 */
package com.ut.eld.view.driving.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface ConfirmDrivingUseCase {
    fun startTimer(scope: CoroutineScope, waitSeconds: Long)
    val stateObservable: StateFlow<ConfirmDrivingState>
    fun continueDriving()
    fun changeStatus()
    fun clear()
}
