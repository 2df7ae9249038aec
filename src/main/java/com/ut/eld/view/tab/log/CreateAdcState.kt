/*
 * Progress of one ADC creation; Idle is the state before any attempt.
 */
package com.ut.eld.view.tab.log

sealed class CreateAdcState {
    object Loading: CreateAdcState()
    object Success: CreateAdcState()
    object Idle: CreateAdcState()
}
