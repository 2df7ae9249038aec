/*
 * Holds one flat snapshot of vehicle telemetry readings tied to a device serial, with a
 * field-by-field copy helper and a shared placeholder instance. TelemetryCache builds each new
 * snapshot from that placeholder through copyWith and fills any reading it has no value for with
 * -1.0.
 */
package app.bluetooth.vehicle

data class RawTelemetryData(
    val serial: String,
    val speed: Double,
    val rpm: Double,
    val steeringWheelAngle: Double,
    val odometer: Double,
    val acceleratorPosition: Double,
    val brakePosition: Double,
    val engineCoolantTemp: Double,
    val massAirFlow: Double,
    val engineLoad: Double,
    val intakeAirTemperature: Double,
    val fuelLevel: Double,
    val distance: Double,
    val voltage: Double,
    val fuelRate: Double,
    val throttle: Double,
    val oilTemperature: Double,
    val oilPressure: Double,

) {
    /**
     * Each parameter defaults to the current field, so callers name only what changes. The
     * constructor call below passes its arguments by position, so their order must match the
     * primary constructor exactly. Because almost every field is a Double, a mismatch would still
     * compile and would silently swap readings.
     */
    fun copyWith(
        serial: String = this.serial,
        speed: Double = this.speed,
        rpm: Double = this.rpm,
        steeringWheelAngle: Double = this.steeringWheelAngle,
        odometer: Double = this.odometer,
        acceleratorPosition: Double = this.acceleratorPosition,
        brakePosition: Double = this.brakePosition,
        engineCoolantTemp: Double = this.engineCoolantTemp,
        massAirFlow: Double = this.massAirFlow,
        engineLoad: Double = this.engineLoad,
        intakeAirTemperature: Double = this.intakeAirTemperature,
        fuelLevel: Double = this.fuelLevel,
        distance: Double = this.distance,
        voltage: Double = this.voltage,
        fuelRate: Double = this.fuelRate,
        throttle: Double = this.throttle,
        oilTemperature: Double = this.oilTemperature,
        oilPressure: Double = this.oilPressure,
    ): RawTelemetryData {
        return RawTelemetryData(
            serial,
            speed,
            rpm,
            steeringWheelAngle,
            odometer,
            acceleratorPosition,
            brakePosition,
            engineCoolantTemp,
            massAirFlow,
            engineLoad,
            intakeAirTemperature,
            fuelLevel,
            distance,
            voltage,
            fuelRate,
            throttle,
            oilTemperature,
            oilPressure,
        )
    }

    companion object {
        /**
         * In this placeholder snapshot every numeric reading is -1.0. That is the same default
         * TelemetryCache substitutes for a missing value, so consumers can treat -1.0 as "not yet
         * received".
         */
        val empty = RawTelemetryData(
            serial = "",
            speed = -1.0,
            rpm = -1.0,
            steeringWheelAngle = -1.0,
            odometer = -1.0,
            acceleratorPosition = -1.0,
            brakePosition = -1.0,
            engineCoolantTemp = -1.0,
            massAirFlow = -1.0,
            engineLoad = -1.0,
            intakeAirTemperature = -1.0,
            fuelLevel = -1.0,
            distance = -1.0,
            voltage = -1.0,
            fuelRate = -1.0,
            throttle = -1.0,
            oilTemperature = -1.0,
            oilPressure = -1.0,
        )
    }
}
