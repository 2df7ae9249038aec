/*
 * Turns raw SPN readings from inbound events into scaled values and writes them into the shared
 * TripStats fields. dispatchSpnEvent picks a decoder by SPN number and hands it the event value as
 * Int, or as Long for fuel used. Each decoder treats an all-ones raw value as not available: it
 * yields -1.0, which is logged but never stored. Some decoders also drop readings past a limit.
 * Every decoder logs its result whether or not it was stored, so the log can show values that
 * TripStats never receives.
 */
package app.logging

import app.debug.Logger2
import com.pt.sdk.request.inbound.SPNEventRequest
import telematics2.TripStats
import telematics2.UnitConverter

object SpnTelemetryDecoder {

    fun dispatchSpnEvent(event: SPNEventRequest) {
        // SPN numbers with no branch are ignored without logging. Only 250 is read as Long,
        // because its raw value is four bytes wide.
        when (event.mSPNEv.spn) {
            250 ->  fetchFuelUsed(event.mSPNEv.value.toLong())
            96 -> fetchFuelLevel(event.mSPNEv.value.toInt())
            111 -> fetchEngineCoolantLevel(event.mSPNEv.value.toInt())
            110 -> fetchEngineCoolantTemp(event.mSPNEv.value.toInt())
            175 -> fetchEngineOilTemp(event.mSPNEv.value.toInt())
            100 -> fetchEngineOilPressure(event.mSPNEv.value.toInt())
            177 -> fetchTransmissionOilTemp(event.mSPNEv.value.toInt())
            168 -> fetchBatteryVoltage(event.mSPNEv.value.toInt())
        }
    }

    fun fetchBatteryVoltage(rawValue: Int) {
        // The scale is 0.05 V per bit, so raw 280 gives 14.0 V.
        val voltage = if (rawValue == 0xFFFF) -1.0 else rawValue * 0.05

        // A value of 19 V or more is not stored, and neither is the 0xFFFF code.
        if(rawValue != 0xFFFF && voltage < 19){
            TripStats.batteryVoltage = voltage.toFloat()
        }


        Logger2.log("PacificTelemetry", "fetchBatteryVoltage: $voltage")
    }

    fun fetchEngineCoolantLevel(rawValue: Int) {
        // SPN 111: Bytes 1, 0.4% per bit
        val level = if (rawValue == 0xFF) -1.0 else rawValue * 0.4
        // Example: raw 200 gives 80.0 percent. Only the 0xFF marker is filtered here; no upper
        // limit is applied.
        if (rawValue != 0xFF) {
            TripStats.coolantLevel = level.toFloat()
        }
        Logger2.log("PacificTelemetry", "fetchEngineCoolantLevel: $level")
    }

    fun fetchEngineCoolantTemp(rawValue: Int) {
        // SPN 110: Bytes 1, -40 C offset
        val tempFahrenheit = if (rawValue == 0xFF) -1.0 else UnitConverter.celsiusToFahrenheit((rawValue - 40).toDouble())
        if (rawValue != 0xFF) {
            TripStats.coolantTemp = tempFahrenheit.toFloat()
        }
        Logger2.log("PacificTelemetry", "fetchEngineCoolantTemp: $tempFahrenheit")
    }

    fun fetchEngineOilTemp(rawValue: Int) {
        // SPN 175: Bytes 2, 0.03125 deg/bit, -273 C offset
        val tempCelsius = if (rawValue == 0xFFFF) -1.0 else (rawValue / 32.0) - 273
        // Readings of 300 C or more are dropped. TripStats.oilTemp receives the Fahrenheit
        // conversion, while the log line below keeps Celsius.
        if(rawValue != 0xFFFF && tempCelsius < 300){
            TripStats.oilTemp = UnitConverter.celsiusToFahrenheit(tempCelsius)
        }

        Logger2.log("PacificTelemetry", "fetchEngineOilTemp: $tempCelsius")
    }

    fun fetchEngineOilPressure(rawValue: Int) {
        // SPN 100: Bytes 1
        val pressurePsi = if (rawValue == 0xFF) -1.0 else rawValue * 0.5802
        // The positive check filters both the 0xFF marker (-1.0) and a raw zero, so a
        // zero-pressure reading never reaches TripStats. Raw 100 gives about 58.02.
        if(pressurePsi > 0){
            TripStats.oilPressure = pressurePsi.toFloat()
        }

        Logger2.log("PacificTelemetry", "fetchEngineOilPressure: $pressurePsi")
    }

    fun fetchTransmissionOilTemp(rawValue: Int) {
        // SPN 177: Bytes 2, 0.03125 deg/bit, -273 C offset
        val tempCelsius = if (rawValue == 0xFFFF) -1.0 else (rawValue / 32.0) - 273

        // Same scale, limit and unit split as oil temperature: the stored value is Fahrenheit and
        // the logged value is Celsius.
        if(rawValue != 0xFFFF && tempCelsius < 300){
            TripStats.transmissionOilTemp = UnitConverter.celsiusToFahrenheit(tempCelsius)
        }

        Logger2.log("PacificTelemetry", "fetchTransmissionOilTemp: $tempCelsius")
    }

    fun fetchFuelLevel(rawValue: Int) {
        // SPN 96: Bytes 1, 0.4% per bit
        val levelPercent = if (rawValue == 0xFF) -1.0 else rawValue * 0.4
        if (rawValue != 0xFF) {
            TripStats.fuelLevel = levelPercent.toFloat()
        }
        Logger2.log("PacificTelemetry", "fetchFuelLevel: $levelPercent")
    }

    fun fetchFuelUsed(rawValue: Long) {
        // SPN 250: Bytes 4
        val fuelUsed = if (rawValue == "4294967295".toLong()) -1.0 else rawValue * 0.000264
        if (rawValue != "4294967295".toLong()) {
            TripStats.fuelUsed = fuelUsed.toFloat()
        }
        Logger2.log("PacificTelemetry", "fetchFuelUsed: $fuelUsed")
    }
}
