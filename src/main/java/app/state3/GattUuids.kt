package app.state3

import vehicle2.DataSnapshot

/**
 * The truck's current readings as the connected device last reported them: truckLength is the
 * odometer and truckWidth the engine hours (EngineEventHandler stores them as such).
 */
object GattUuids {
    val truckLength: Double get() = DataSnapshot.odometerValue
    val truckWidth: Double get() = DataSnapshot.engineHoursValue
}
