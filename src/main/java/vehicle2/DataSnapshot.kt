/*
 * Holds the latest raw vehicle readings in a process-wide singleton whose volatile fields are
 * written by setters and read from any thread. Readings are kept as given. Rounding happens only
 * when they are read or formatted, and logRawData writes them all as one bracketed line.
 */
package vehicle2

import app.debug.Logger2
import java.math.BigDecimal
import java.math.RoundingMode

object DataSnapshot {
    @Volatile private var rpm = 0
    @Volatile private var speed = 0.0
    @Volatile private var odometer = 0.0

    @Volatile private var engineHours = 0.0
    @Volatile private var odoInfo: String = ""
    @Volatile private var engHrsInfo: String = ""
    @Volatile private var _hoursInfo: String = ""

    val engineHrs: String
        get() {
            var value: String = roundToFloat(engineHours, 1).toString()
            // Values above 99999.9 get an ":error" suffix. For example, 100000.04 becomes
            // "100000.0:error".
            if (engineHours > 99999.9) {
                value += ":error"
            }
            return value
        }
    val hoursInfo: String
        get() = this._hoursInfo
    val odometerValue: Double
        get() = this.odometer
    val odometerSpd: Double
        get() = this.speed

    fun roundToFloat(value: Double, decimalPlace: Int): Float {
        // Rounds half up from the value's decimal string rather than its binary form. This makes
        // 0.15 give 0.2 instead of 0.1.
        val f = BigDecimal(value.toString()).setScale(decimalPlace, RoundingMode.HALF_UP)
        return f.toFloat()
    }

    fun setEngineHours(h: Double) {
        this.engineHours = h
    }

    fun setEngHrsInfo(engHrsInfo: String) {
        this.engHrsInfo = engHrsInfo
    }

    fun setHoursInfo(hoursInfoStr: String) {
        this._hoursInfo = hoursInfoStr
    }


    val engineHoursValue: Double
        get() = engineHours

    fun setOdometerVal(meters: Double) {
        this.odometer = meters
    }

    fun setOdoInfo(odoInfoStr: String) {
        this.odoInfo = odoInfoStr
    }

    fun setRpm(rpm: Int) {
        this.rpm = rpm
    }

    fun setOdometerSpd(k: Double) {
        speed = k;
    }

    fun logRawData() {

        // The line reads [ODO][HRS] [SPD] [RPM] [EngHrsI] [OdoI]. Odometer and speed are rounded
        // to one decimal, and hours use the engineHrs check.
        var hours = "[HRS:" + engineHrs + "]"

        var resultText =
            "[ODO:" + roundToFloat(odometer, 1) + "] " + hours + "" + " [SPD:" + roundToFloat(
                speed,
                1
            ) + "]" +
                    " [RPM:" + rpm + "]"


        resultText += " [EngHrsI:" + engHrsInfo + "]"
        resultText += " [OdoI:" + odoInfo + "]"

        Logger2.logRawData("[RawData]", resultText)
    }
}
