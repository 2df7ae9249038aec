/*
 * Maps record kinds from four sources onto RecordType: cached ELD record classes, telemetry event
 * names, vehicle-state integers and ELD integer codes. Each function returns NA for anything it
 * does not match. They share no state and can be called in any order; DrivingRecordHelper uses the
 * first two when converting records.
 */
package app.eld3

import com.sollaria.eldblelib.EldCachedDataRecord
import com.sollaria.eldblelib.EldCachedEngineoffRecord
import com.sollaria.eldblelib.EldCachedEngineonRecord
import com.sollaria.eldblelib.EldCachedMotionStartRecord
import com.sollaria.eldblelib.EldCachedMotionStopRecord
import com.sollaria.eldblelib.EldCachedNewTimeRecord
import com.sollaria.eldblelib.EldCachedNewVinRecord
import com.sollaria.eldblelib.EldCachedPeriodicRecord
import com.sollaria.eldblelib.EldCachedPoweronRecord
import com.pt.sdk.TelemetryEvent

import app.debug.Logger2

/**
 * Stateless: every function depends only on its argument, apart from one log call.
 */
object RecordTypeConverter {
    /**
     * The when takes the first matching is-check, so the order matters only if one library record
     * class extends another.
     */
    fun typeOfCachedRecord(recordTypes: EldCachedDataRecord): RecordType {
        return when {
            recordTypes is EldCachedEngineonRecord -> RecordType.StartEngine
            recordTypes is EldCachedEngineoffRecord -> RecordType.StopEngine
            recordTypes is EldCachedMotionStartRecord -> RecordType.StartDriving
            recordTypes is EldCachedMotionStopRecord -> RecordType.StopDriving
            recordTypes is EldCachedPoweronRecord -> RecordType.PowerOn
            recordTypes is EldCachedNewVinRecord -> RecordType.NewVin
            recordTypes is EldCachedNewTimeRecord -> RecordType.NewTime
            recordTypes is EldCachedPeriodicRecord -> RecordType.Periodic
            else -> RecordType.NA
        }
    }

    fun typeOfTelemetryEvent(ev: TelemetryEvent): RecordType {
        Logger2.debug("[PacificHistory]", "convertTypeRecordPT: ${ev.mEvent.name}, speed: ${ev.mVelocity}")

        // Matches on the enum constant's name text; no case here yields NewVin, NewTime or
        // Driving.
        val type = when (ev.mEvent.name) {
            "EV_PERIODIC" -> RecordType.Periodic
            "EV_ENGINE_ON" -> RecordType.StartEngine
            "EV_ENGINE_OFF" -> RecordType.StopEngine
            "EV_TRIP_START" -> RecordType.StartDriving
            "EV_POWER_ON" -> RecordType.PowerOn
            "EV_TRIP_END" -> RecordType.StopDriving
            else -> RecordType.NA
        }
        return type
    }

    /**
     * Values 0 through 4 map to the listed types; any other value, including a negative one, gives
     * NA.
     */
    fun typeFromVehicleState(vehicleState: Int): RecordType {
        val type = when (vehicleState) {
            0 -> RecordType.StopEngine
            1 -> RecordType.StartEngine
            2 -> RecordType.StartDriving
            3 -> RecordType.StopDriving
            4 -> RecordType.Driving
            else -> RecordType.NA
        }
        return type
    }

    /**
     * Only codes 3 to 7 are mapped, each to a distinct type; any other code gives NA. The 5 case
     * being listed last has no effect, since each branch tests a distinct constant.
     */
    fun typeFromEldCode(type: Int): RecordType {
        return when (type) {
            3 -> RecordType.StartEngine
            4 -> RecordType.StartDriving
            6 -> RecordType.StopDriving
            7 -> RecordType.StopEngine
            5 -> RecordType.Driving
            else -> RecordType.NA
        }
    }


}
