/*
 * Collects the most recent readings from four kinds of broadcast records and rebuilds one
 * RawTelemetryData snapshot after every update. Each record type overwrites only its own group of
 * cached fields, so the snapshot combines values from the latest record of each type. The snapshot
 * is rebuilt on every call to update, but its log line is limited to one per minute through
 * lastFlushMillis. All of this state lives in a single process-wide object.
 */
package app.bluetooth.vehicle

import app.debug.Logger2
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldDataRecord
import com.sollaria.eldblelib.EldDriverBehaviorRecord
import com.sollaria.eldblelib.EldEngineRecord
import com.sollaria.eldblelib.EldFuelRecord
import java.util.concurrent.TimeUnit

/**
 * TelemetryCache
 *
 * Keeps the latest raw telemetry values received from SollaRia records and
 * combines them into a single snapshot on every update.
 */

object TelemetryCache {

    /**
     * This is the minimum gap between two snapshot log lines: 60 seconds, or 60,000 ms.
     */
    private val FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(60)

    /**
     * Cached readings start at -1.0 and are nullable so that a record can store a missing value;
     * flushSnapshot turns a null back into -1.0.
     */
    private var speed: Double? = -1.0
    private var rpm: Double? = -1.0
    private var steeringWheelAngle: Double? = -1.0
    private var odometer: Double? = -1.0

    private var acceleratorPosition: Double? = -1.0
    private var brakePosition: Double? = -1.0

    private var engineCoolantTemp: Double? = -1.0
    private var massAirFlow: Double? = -1.0
    private var engineLoad: Double? = -1.0
    private var intakeAirTemperature: Double? = -1.0
    private var fuelLevel: Double? = -1.0
    private var tripDistance: Double? = -1.0
    private var voltage: Double? = -1.0

    private var fuelRate: Double? = -1.0
    private var throttle: Double? = -1.0

    private var engineHours: Double? = -1.0
    private var oilTemperature: Double? = -1.0
    private var oilPressure: Double? = -1.0

    private var latestSnapshot = RawTelemetryData.empty
    /**
     * The clock starts when the object is initialised, so the first log line cannot appear until
     * at least 60 seconds after that.
     */
    private var lastFlushMillis = System.currentTimeMillis()

    /**
     * Rebuilds the snapshot from the cached values and logs it at most once per interval.
     */
    private fun flushSnapshot(serial : String) {
        // Every field is passed explicitly, so the result depends only on the cached values and
        // the serial, not on the previous snapshot.
        latestSnapshot = latestSnapshot.copyWith(
            serial = serial,
            speed = valueOrDefault(speed),
            rpm = valueOrDefault(rpm),
            steeringWheelAngle = valueOrDefault(steeringWheelAngle),
            odometer = valueOrDefault(odometer),

            acceleratorPosition = valueOrDefault(acceleratorPosition),
            brakePosition = valueOrDefault(brakePosition),

            engineCoolantTemp = valueOrDefault(engineCoolantTemp),
            massAirFlow = valueOrDefault(massAirFlow),
            engineLoad = valueOrDefault(engineLoad),
            intakeAirTemperature = valueOrDefault(intakeAirTemperature),
            fuelLevel = valueOrDefault(fuelLevel),
            distance = valueOrDefault(tripDistance),
            voltage = valueOrDefault(voltage),

            fuelRate = valueOrDefault(fuelRate),
            throttle = valueOrDefault(throttle),

            oilTemperature = valueOrDefault(oilTemperature),
            oilPressure = valueOrDefault(oilPressure),
        )

        // For example, with lastFlushMillis at 0, an update at 30,000 ms skips logging. An update
        // at 61,000 ms logs and moves lastFlushMillis to about 61,000, so the next log line needs
        // an update at 121,000 ms or later.
        if (System.currentTimeMillis() - lastFlushMillis >= FLUSH_INTERVAL_MS) {
            lastFlushMillis = System.currentTimeMillis()
            Logger2.log("[RW_TM]", latestSnapshot.toString())
        }
    }

    private fun valueOrDefault(value: Double?, default: Double = -1.0): Double {
        return value ?: default
    }

    /**
     * Updates the cached values from a received record and refreshes the snapshot.
     */
    fun update(serial : String, dataRec: EldBroadcast?) {
        // A null record, or any other broadcast type, matches no branch and changes no cached
        // value, but the snapshot is still rebuilt under the new serial below.
        when (dataRec) {
            is EldDataRecord -> {
                speed = dataRec.speed
                rpm = dataRec.rpm
                tripDistance = dataRec.tripDistance
                voltage = dataRec.voltage
                odometer = dataRec.odometer
                engineHours = dataRec.engineHours
            }

            is EldDriverBehaviorRecord -> {
                steeringWheelAngle = dataRec.steeringWheelAngle_deg
                acceleratorPosition = dataRec.acceleratorPosition_pct
                brakePosition = dataRec.brakePosition_pct
                throttle = dataRec.throttlePosition_pct
            }

            is EldEngineRecord -> {
                engineCoolantTemp = dataRec.engineCoolantTemp_c
                massAirFlow = dataRec.massAirFlow_galPerSec
                engineLoad = dataRec.load_pct
                intakeAirTemperature = dataRec.intakeTemp_c
                oilTemperature = dataRec.engineOilTemp_c
                oilPressure = dataRec.oilPressure_kpa
            }

            is EldFuelRecord -> {
                fuelLevel = dataRec.fuelLevelPercent
                fuelRate = dataRec.fuelRateLitersPerHours
            }
        }

        flushSnapshot(serial)
    }
}
