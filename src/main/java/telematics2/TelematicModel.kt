/*
 * Carries one telematics record. It holds text fields for time, vehicle, reason and location,
 * nullable readings such as fuel, temperatures, oil pressure and voltage, and an idle flag.
 * describe renders every field except idle as a labelled multiline string, and unset readings
 * appear there as null.
 */
package telematics2

class TelematicModel {
    /**
     * Reading any of these four text fields while unset yields an empty string rather than null.
     */
    var recordTime: String? = null
        get() = if (field != null) field else ""
    var vehicleId: String? = null
        get() = if (field != null) field else ""
        private set
    var reason: String? = null
        get() = if (field != null) field else ""
    var coordinates: String? = null
        get() = if (field != null) field else ""
    var drivingSeconds: Int? = null
    var idleSeconds: Int? = null
    var fuelUsed: Float? = null
    var fuelEconomyMiles: Float? = null
    var fuelEconomyGallons: Float? = null
    var fuelLevel: Float? = null
    var batteryVoltage: Float? = null
    var engineCoolantTemp: Float? = null
    var engineCoolantLevel: Float? = null
    var engineOilTemp: Float? = null
    var engineOilPressure: Float? = null
    var transmissionOilTemp: Float? = null
    /**
     * Assigning null stores an empty string, but before any assignment the value reads as null.
     */
    var dtc: String? = null
        set(value) {
            field = value ?: ""
        }
    var idle = false

    fun describe(): String {
        return """TelematicModel:
             Reason:  $reason
        Coordinates: $coordinates
         RecordTime: $recordTime
          VehicleID: $vehicleId
        IdleSeconds: $idleSeconds
     DrivingSeconds: $drivingSeconds
          FuelLevel: $fuelLevel
   FuelEconomyMiles: $fuelEconomyMiles
 FuelEconomyGallons: $fuelEconomyGallons
           FuelUsed: $fuelUsed
 EngineCoolantLevel: $engineCoolantLevel
  EngineCoolantTemp: $engineCoolantTemp
  EngineOilPressure: $engineOilPressure
      EngineOilTemp: $engineOilTemp
TransmissionOilTemp: $transmissionOilTemp
            Voltage: $batteryVoltage
               Dtcs: $dtc"""
    }
}
