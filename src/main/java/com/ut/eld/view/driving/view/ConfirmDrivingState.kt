/*
 * The dialog redraws on Tick, dismisses on the three closing states and ignores Na.
 */
package com.ut.eld.view.driving.view

sealed class ConfirmDrivingState {
    object Na : ConfirmDrivingState()
    data class Tick(val leftSeconds: Int) : ConfirmDrivingState()
    object CloseDialog : ConfirmDrivingState()
    data class CloseAndSaveState(val msLeft: Long) : ConfirmDrivingState()
    object FinishAll : ConfirmDrivingState()
}
