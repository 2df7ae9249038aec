/*
 * Pairs a suspending vehicle confirmation with a StateFlow, which always holds a current
 * ConfirmVehicleState for observers.
 */
package com.ut.eld.view.vehicle.data.model

import eld.vehicle.Vehicle
import kotlinx.coroutines.flow.StateFlow

interface ConfirmVehicleUseCase {
    val confirmVehicleFlow: StateFlow<ConfirmVehicleState>
    suspend fun confirmVehicle(vehicle: Vehicle)
}
