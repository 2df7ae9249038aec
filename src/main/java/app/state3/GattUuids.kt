package app.state3

import app.state2.AppState

/**
 * The truck's current readings as the connected device last reported them: truckLength is the
 * odometer (miles) and truckWidth the engine hours (EngineEventHandler stores them as such); every
 * device family puts them in AppState through DevicesService.
 */
object GattUuids {
    val truckLength: Double get() = AppState.odometer
    val truckWidth: Double get() = AppState.engineHours
}
