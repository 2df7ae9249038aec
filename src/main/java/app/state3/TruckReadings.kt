/*
 * Read-only view whose getters read AppState on every access, so no value is kept here.
 */
package app.state3

import app.state2.AppState

/**
 * The truck's current readings as the connected device last reported them: the odometer (miles)
 * and the engine hours; every device family puts them in AppState through DevicesService.
 */
object TruckReadings {
    val odometer: Double get() = AppState.odometer
    val engineHours: Double get() = AppState.engineHours
}
