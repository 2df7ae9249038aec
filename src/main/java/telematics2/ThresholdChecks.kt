/*
 * Boundary tests for sensor readings. Every bound is inclusive, so a reading equal to the limit
 * counts as past it.
 */
package telematics2

object ThresholdChecks {

    fun isTempHigh(temp: Float) = temp >= 210
    fun isTempCritical(temp: Float) = temp >= 246

    fun isPressureHigh(pressure: Float) = pressure >= 245

    fun isOilPressureLow(pressure: Float) = pressure <= 17.9f
    fun isVoltageOutOfRange(voltage: Float) = voltage <= 11.9f || voltage >= 14.8f

    fun isLevelLow(level: Float) = level <= 90
    fun isLevelCritical(level: Float) = level <= 10

}
