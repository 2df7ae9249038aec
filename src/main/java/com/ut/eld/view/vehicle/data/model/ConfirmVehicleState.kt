/*
 * Closed set of vehicle-confirmation states, so a `when` over them can be exhaustive; only Error
 * carries data, a message.
 */
package com.ut.eld.view.vehicle.data.model

sealed class ConfirmVehicleState {
    object Idle : ConfirmVehicleState()
    object Loading : ConfirmVehicleState()
    object VerifyingDeviceTime : ConfirmVehicleState()
    object Success : ConfirmVehicleState()
    data class Error(val message: String) : ConfirmVehicleState()
}
