/*
 * Routes decoded ELD broadcasts by both their declared type tag and their runtime class. Fuel,
 * transmission and engine records have their plausible values converted, written into the shared
 * TripStats fields and then logged as telemetry text, while the two diagnostic record types are
 * only logged. dispatch is the only public entry, and a branch runs only when the tag and the
 * object's class agree, so any mismatched pair falls through to false. Every write to TripStats is
 * gated by isValidValue, and temperatures also by an upper bound, so a rejected reading leaves the
 * earlier TripStats value in place.
 */
package app.bluetooth.vehicle

import app.debug.Logger2
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldEngineRecord
import com.sollaria.eldblelib.EldFuelRecord
import com.sollaria.eldblelib.EldRawDiagnosticRecord
import com.sollaria.eldblelib.EldTransmissionRecord
import telematics2.TripStats
import telematics2.UnitConverter

class EldRecordDispatcher {
    
    /**
     * Celsius temperatures go through celsiusToFahrenheit and pressure through kpaToPsi before
     * being stored, while coolant level is stored as reported. A coolant reading of 900.0 passes
     * isValidValue but fails the 850 bound, so TripStats.coolantTemp keeps whatever it held
     * before.
     */
    private fun sendEngineData(record: EldEngineRecord) {
        if (isValidValue(record.engineCoolantLevel_pct))
            TripStats.coolantLevel = record.engineCoolantLevel_pct.toFloat()

        if (isValidValue(record.engineCoolantTemp_c) && record.engineCoolantTemp_c < 850.00)
            TripStats.coolantTemp =
                UnitConverter.celsiusToFahrenheit(record.engineCoolantTemp_c)
                    .toFloat()

        if (isValidValue(record.engineOilTemp_c) && record.engineOilTemp_c < 850.00)
            TripStats.oilTemp =
                UnitConverter.celsiusToFahrenheit(record.engineOilTemp_c)
                    .toFloat() //Oil temperature >>,in F
        if (isValidValue(record.oilPressure_kpa))
            TripStats.oilPressure =
                UnitConverter.kpaToPsi(record.oilPressure_kpa)
                    .toFloat()  //Oil pressure, in PSI

    }

    /**
     * Fuel level percent is stored unchanged, while total consumption is converted with
     * litersToGallons. A level of exactly 0.0 fails isValidValue, so a zero reading is never
     * written and the previous level stays.
     */
    private fun sendFuelData(eldFuelRecord: EldFuelRecord) {
        if (isValidValue(eldFuelRecord.fuelLevelPercent))
            TripStats.fuelLevel =
                eldFuelRecord.fuelLevelPercent.toFloat()  //Fuel level percent
        if (isValidValue(eldFuelRecord.totalFuelConsumedLiters))
            TripStats.fuelUsed =
                UnitConverter.litersToGallons(eldFuelRecord.totalFuelConsumedLiters)
                    .toFloat() //Total liters converted in gallons.

    }


    /**
     * Accepts only non-null values strictly above zero that also differ from one specific
     * constant, so zero, negatives and that exact value all count as absent. The constant is
     * compared with exact double equality, so any value that differs from it at all passes.
     */
    private fun isValidValue(value: Double?): Boolean {
        if (value == null) return false
        return value > 0.0 && value != 0.3013808640000000E+09
    }


    /**
     * Only writes the raw broadcast string to the debug log; nothing is stored in TripStats.
     */
    private fun logRawDiagnostic(eldRawDiagnosticRecord: EldRawDiagnosticRecord) {
        Logger2.debug(

            "EldRawDiagnosticRecord",
            "Receive: " + eldRawDiagnosticRecord.broadcastString
        )
    }

    /**
     * Uses a lower ceiling (650) than the engine temperatures (850) before converting to
     * Fahrenheit and storing in TripStats.transmissionOilTemp.
     */
    private fun sendTransmissionData(record: EldTransmissionRecord) {
        if (isValidValue(record.transmissionOilTemp_c) && record.transmissionOilTemp_c < 650.00)
            TripStats.transmissionOilTemp =
                UnitConverter.celsiusToFahrenheit(record.transmissionOilTemp_c)
                    .toFloat() //Transmission reports Oil temperature, in Fahrenheit.
    }


    /**
     * Builds the text from the raw fields plus converted values with no validity filtering, so
     * zero or rejected readings still appear as received. trimIndent strips the shared leading
     * spaces and drops the blank first and last lines. A NullPointerException raised anywhere
     * while building returns an empty string instead of propagating to dispatch.
     */
    private fun engineRecordText(record: EldEngineRecord): String {
        try {
            val stringBuilder = StringBuilder()
            stringBuilder.append("\n               SollaRiaTelematics:EngineRecord::  ")
            stringBuilder.append("\n               EngineCoolantTemp:")
            //Fahrenheit
            stringBuilder.append("F= ")
            stringBuilder.append(UnitConverter.celsiusToFahrenheit(record.engineCoolantTemp_c))
            stringBuilder.append("| C=  ")
            //Celsius
            stringBuilder.append(record.engineCoolantTemp_c)

            stringBuilder.append("; \n               EngineCoolandLevel: ")
            stringBuilder.append("pct= ")
            stringBuilder.append(record.engineCoolantLevel_pct)

            stringBuilder.append("; \n               EngineOilTemp: ")
            stringBuilder.append("F= ")
            stringBuilder.append(UnitConverter.celsiusToFahrenheit(record.engineOilTemp_c))
            stringBuilder.append("| C=  ")
            stringBuilder.append(record.engineOilTemp_c)

            stringBuilder.append("; \n               EngineOilTemp: ")
            stringBuilder.append("kpa= ")
            stringBuilder.append(UnitConverter.kpaToPsi(record.oilPressure_kpa))

            stringBuilder.append(";")
            stringBuilder.append("\n               ")
            return stringBuilder.toString().trimIndent()
        } catch (ex: NullPointerException) {
            return ""
        }
    }

    /**
     * Prints both fuel fields raw, without the validity checks or the gallon conversion that
     * sendFuelData applies.
     */
    private fun fuelRecordText(eldFuelRecord: EldFuelRecord): String {
        return ("\n               SollaRiaTelematics:FuelRecord::  "
                + "\n               FuelLevelPercent: " + eldFuelRecord.fuelLevelPercent
                + ";"
                + "\n               FuelTotalConsumedLiters: " + eldFuelRecord.totalFuelConsumedLiters
                + ";"
                + "\n               ").trimIndent()
    }

    private fun rawDtcText(record: EldRawDiagnosticRecord): String =
     "SollaRiaTelematics:RawDTCRecord:: " + "BroadcastString: " + record.getBroadcastString() + ";"

    /**
     * Shows the raw Celsius value, not the Fahrenheit value stored in TripStats.
     */
    private fun transmissionRecordText(record: EldTransmissionRecord): String =
        "SollaRiaTelematics:TransmissionRecord:: " + "TransmissionOilTemp_c: " + record.transmissionOilTemp_c + ";"

    /**
     * Returns true when a branch handled the record, and false when either argument is null, the
     * tag is unrecognised, or the object's class does not match its tag. The two diagnostic tags
     * share the EldRawDiagnosticRecord class: ELD_DIAGNOSTIC_RECORD produces telemetry text, while
     * ELD_RAW_DIAGNOSTIC_RECORD goes only to the debug log.
     */
    fun dispatch(dataRec: EldBroadcast?, recordType: EldBroadcastTypes?): Boolean {
        when {
            recordType == EldBroadcastTypes.ELD_DIAGNOSTIC_RECORD && dataRec is EldRawDiagnosticRecord -> {
                Logger2.debug("EldRawDiagnosticRecord:", ":Receive: ELD_DIAGNOSTIC_RECORD" )
                Logger2.logTelemetry(rawDtcText(dataRec))
                return true
            }

            recordType == EldBroadcastTypes.ELD_FUEL_RECORD && dataRec is EldFuelRecord -> {
                Logger2.debug("EldFuelRecord:", ":Receive: ELD_FUEL_RECORD")
                // TripStats is updated before the telemetry text is built, so the stored values
                // stand even if building the text throws.
                sendFuelData(dataRec)
                Logger2.logTelemetry(fuelRecordText(dataRec))
                return true
            }

            recordType == EldBroadcastTypes.ELD_TRANSMISSION_RECORD && dataRec is EldTransmissionRecord -> {
                Logger2.debug(

                    "EldTransmissionRecord:",
                    ":Receive: ELD_TRANSMISSION_PARAMETERS_RECORD"
                )
                sendTransmissionData(dataRec)
                Logger2.logTelemetry(transmissionRecordText(dataRec))
                return true
            }

            recordType == EldBroadcastTypes.ELD_ENGINE_RECORD && dataRec is EldEngineRecord -> {
                Logger2.debug(

                    "EldEngineRecord",
                    "Receive: ELD_ENGINE_PARAMETERS_RECORD"
                )
                sendEngineData(dataRec)
                Logger2.logTelemetry(engineRecordText(dataRec))
                return true
            }

            recordType == EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD && dataRec is EldRawDiagnosticRecord -> {
                Logger2.debug(

                    "EldRawDiagnosticRecord",
                    "Receive: ELD_RAW_DIAGNOSTIC_RECORD"
                )
                logRawDiagnostic(dataRec)
                return true
            }

            else -> {
                return false
            }
        }
    }



}
