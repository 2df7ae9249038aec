/*
 * Turns device history into the app's DeviceRecord form and builds the driving history shown after
 * a connection. fromCachedRecord and fromTelemetryEvent convert the two kinds of source record,
 * taking types from RecordTypeConverter and converting odometers from km to miles.
 * mergeDrivingRecords keeps only status-change records and drops short StopDriving/StartDriving
 * pairs. mergeHistory reads AdapterPrefs flags and the live DataSnapshot to add a saved freeze
 * frame, synthetic StartDriving copies and a connected StopDriving frame around the given records.
 * It then clears those flags, so calling it twice in a row can give different results.
 */
package app.eld3

import android.annotation.SuppressLint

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

import app.debug.AdapterPrefs
import app.debug.DeviceSession
import app.debug.DeviceType
import app.debug.Logger2

import devicestate.Settings2

import telematics2.UnitConverter

import vehicle2.DataSnapshot
import vehicle2.VehicleState

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DrivingRecordHelper {
    /**
     * Used by mergeHistory when no freeze frame was inserted: a driving last item must be more
     * than 60,000 ms older than the connect time to get a connected frame.
     */
    private val oneMinuteMillis = TimeUnit.MINUTES.toMillis(1)
    /**
     * Subtracted from the stored connect time, so the connected frame always sits 5,000 ms before
     * it.
     */
    private val fiveSecondsMillis = TimeUnit.SECONDS.toMillis(5)
    /**
     * Idle threshold for mergeDrivingRecords; the comparison is strict, so a gap of exactly
     * 300,000 ms still counts as short and is merged away.
     */
    private val fiveMinutesMillis = TimeUnit.MINUTES.toMillis(5)

    // Return save continuous status frame
    fun getFreezeFrame(): DeviceRecord {
        // Read from AdapterPrefs on every call and only logged here; the flag that decides whether
        // mergeHistory uses it is cleared at the end of mergeHistory, not here.
        val freeze = AdapterPrefs.freezeFrame
        Logger2.s("[Helper]", "GET[FreezeFrame]$freeze")
        return freeze
    }

    /**
     * Moving is judged only by the latest odometer-speed snapshot; any positive value counts, so
     * 0.0 or a negative reading means not driving.
     */
    fun isDriving(): Boolean {
        return DataSnapshot.odometerSpd > 0.0
    }

    // Valid only after 1_000_000_000_000 ms since the epoch (September 2001)
    fun isValidTimestamp(time: DateTime): Boolean {
        // Strictly greater, so exactly 1_000_000_000_000 ms fails; a record built by
        // fromUnixSeconds(0) has 0 ms and is dropped by mergeDrivingRecords.
        return time.millis > 1000000000000L
    }

    // Whether the saved freeze frame goes first into the merged history
    fun isEngineRunning(): Boolean {
        // mergeHistory sets this flag to false on every call, so a true value holds for one merge
        // only.
        return AdapterPrefs.isFreezeFrameLastStatus
    }

    // Create a StopDriving frame from the current vehicle data, 5 seconds before the connect time
     fun createConnectedFrame(): DeviceRecord {
        val connectedFrame = DeviceRecord()
        // Example: a connect time of 1,700,000,010,000 ms gives a frame at 1,700,000,005,000 ms
        // UTC; mergeHistory only calls this while the stored time is above zero.
        connectedFrame.time = DateTime(AdapterPrefs.connectCurrentStatusTime - fiveSecondsMillis, DateTimeZone.UTC)
        connectedFrame.type = RecordType.StopDriving
        connectedFrame.odometer = DataSnapshot.odometerValue.toFloat()
        connectedFrame.coordinates = VehicleState.infoText
        connectedFrame.engineHours = DataSnapshot.engineHoursValue.toFloat()
        // The merged mark makes mergeDrivingRecords keep any short stop pair in which this frame
        // is the StopDriving or the following StartDriving.
        connectedFrame.mergedFrame = true
        Logger2.s("[Helper]", "GET[ConnectedFrame]$connectedFrame")
        return connectedFrame
    }

    /**
     * Compares the raw millisecond difference; if endTime is before startTime the difference is
     * negative and the result is false.
     */
    private fun isGapLongerThanFiveMinutes(startTime: DateTime, endTime: DateTime): Boolean {
        return endTime.millis - startTime.millis > fiveMinutesMillis
    }

    /**
     * Copies the same nine fields by hand into a new DeviceRecord, so callers can change type and
     * mergedFrame without changing the record already in the list.
     */
    private fun copyRecord(source: DeviceRecord): DeviceRecord = DeviceRecord().apply {
        recordIndex = source.recordIndex
        type = source.type
        odometer = source.odometer
        engineHours = source.engineHours
        time = source.time
        coordinates = source.coordinates
        eldRecordNumber = source.eldRecordNumber
        mergedFrame = source.mergedFrame
        speed = source.speed
    }

    // Converts records fetched from cache/storage by device to local records format
    @SuppressLint("DefaultLocale")
    fun fromCachedRecord(dataRecord: EldCachedDataRecord): DeviceRecord {
        // The type is set first from the concrete class; the when below then fills fields by
        // class, and each branch yields the text that is logged.
        val convertedRecord = DeviceRecord()
        convertedRecord.type = RecordTypeConverter.typeOfCachedRecord(dataRecord)

        // For NA only the sequence number is logged; no field other than type is set, not even
        // eldRecordNumber.
        val log = when (convertedRecord.type) {
            RecordType.NA -> {
                "EldCachedNA.eldRecordNo: ${dataRecord.seqNum}"
            }

            else -> {
                // A non-NA type whose class matches none of these branches returns at the else
                // branch, before the log call, with only its type set.
                when (dataRecord) {
                    is EldCachedEngineonRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        // The odometer goes through the clamped km-to-miles converter, while
                        // engine hours are only widened to Float with no unit change.
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        // unixTime is in seconds; for example, 1,700,000,000 becomes
                        // 1,700,000,000,000 ms in UTC.
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)

                        "Cached::EngineOn: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |             VIN: ${dataRecord.vin}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedEngineoffRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)

                        "Cached::EngineOff: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |             VIN: ${dataRecord.vin}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedMotionStartRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        // Coordinates are set only for motion start, motion stop and periodic
                        // records; the other branches leave them unset even where the log prints
                        // them.
                        convertedRecord.coordinates = formatCoordinates(dataRecord.latitude.toDouble(), dataRecord.longitude.toDouble())
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)

                        "Cached::MotionStart: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             Location: ${convertedRecord.coordinates}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |             RPM: ${dataRecord.rpm}" +
                            "\n |             SPEED: ${dataRecord.speed}" +
                            "\n |             GPS_SPEED ${dataRecord.gpsSpeed}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedMotionStopRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        convertedRecord.coordinates = formatCoordinates(dataRecord.latitude.toDouble(), dataRecord.longitude.toDouble())
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)

                        "Cached::MotionStop: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             Location: ${convertedRecord.coordinates}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |             RPM: ${dataRecord.rpm}" +
                            "\n |             SPEED: ${dataRecord.speed}" +
                            "\n |             GPS_SPEED ${dataRecord.gpsSpeed}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedPoweronRecord -> {
                        // Power-on records keep only the sequence number; hard boots and crashes
                        // appear only in the log, and time stays unset.
                        convertedRecord.eldRecordNumber = dataRecord.seqNum

                        "Cached::PowerOn: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             HardBoots: ${dataRecord.hardBoots}" +
                            "\n |             Crashes: ${dataRecord.crashes}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedNewVinRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)

                        "Cached::VIN: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             NewVin: ${dataRecord.vin}" +
                            "\n |             Location: ${convertedRecord.coordinates}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedNewTimeRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        // The record time is the new time after the change; the old time is
                        // converted only for the log text.
                        convertedRecord.time = fromUnixSeconds(dataRecord.newUnixTime)

                        "Cached::NewTime: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             OldUnixTime: ${fromUnixSeconds(dataRecord.oldUnixTime)}" +
                            "\n |             Location: ${convertedRecord.coordinates}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |-------------------------------------------------------- \n"
                    }

                    is EldCachedPeriodicRecord -> {
                        convertedRecord.eldRecordNumber = dataRecord.seqNum
                        convertedRecord.engineHours = dataRecord.engineHours.toFloat()
                        convertedRecord.odometer = UnitConverter.kmToMilesClamped(dataRecord.odometer)
                        convertedRecord.coordinates = formatCoordinates(dataRecord.latitude.toDouble(), dataRecord.longitude.toDouble())
                        convertedRecord.time = fromUnixSeconds(dataRecord.unixTime)
                        // Only periodic records get a speed, and it is taken without the
                        // km-to-miles conversion applied to the odometer.
                        convertedRecord.speed = dataRecord.speed.toFloat()

                        "Cached::Periodic: Index: ${convertedRecord.eldRecordNumber}" +
                            "\n |             UnixTime: ${convertedRecord.time}" +
                            "\n |             Location: ${convertedRecord.coordinates}" +
                            "\n |             EngineHours: ${convertedRecord.engineHours}" +
                            "\n |             Odometer: ${convertedRecord.odometer}" +
                            "\n |             RPM: ${dataRecord.rpm}" +
                            "\n |             SPEED: ${dataRecord.speed}" +
                            "\n |             GPS_SPEED ${dataRecord.gpsSpeed}" +
                            "\n |-------------------------------------------------------- \n"
                    }
                    else -> return convertedRecord
                }
            }
        }
        // Reached by NA records and by every matched branch; the early return in the inner else
        // skips this line.
        Logger2.debug("TAG_SollaRia", log)
        return convertedRecord
    }

    /**
     * Builds a DeviceRecord from a telemetry event, using the sequence number as both recordIndex
     * and eldRecordNumber and converting both odometer and velocity with the clamped float
     * km-to-miles converter.
     */
    fun fromTelemetryEvent(r: TelemetryEvent): DeviceRecord {
        Logger2.debug("[PacificHistory]", "${r.mEvent}, ${r.mVelocity}")

        val type = RecordTypeConverter.typeOfTelemetryEvent(r)
        return DeviceRecord().apply {
            this.type = type
            this.recordIndex = r.mSeq.toInt()
            this.eldRecordNumber = r.mSeq.toInt()
            // The time goes through the event's text form and DateTime.parse, so its zone comes
            // from that text rather than being forced to UTC as fromUnixSeconds does; a text that
            // DateTime.parse cannot read throws here.
            this.time = DateTime.parse(r.mDateTime.toString())
            this.coordinates = formatCoordinates(r.mGeoloc.latitude.toDouble(), r.mGeoloc.longitude.toDouble())
            this.engineHours = r.mEngineHours.toFloat()
            this.odometer = UnitConverter.floatKmToMilesClamped(r.mOdometer.toFloat())
            this.speed = UnitConverter.floatKmToMilesClamped(r.mVelocity.toFloat())
        }
    }

    // Converts a list of ELD device status records (RecordType.StartDriving, RecordType.StopDriving,
    // or RecordType.StopEngine) into a new list containing the beginning and end points of each driving session.
    // If there are frquent STOP/START events less 5 mins distance  are excluded from the new list.
    fun mergeDrivingRecords(records: List<DeviceRecord>): ArrayList<DeviceRecord> {
        // 1. Processed ArrayList
        val processedRecordList = ArrayList<DeviceRecord>()

        // 2. Preprocess records list - filter records to contain only status change records
        val filteredRecordList = records
            .filter { record -> record.type == RecordType.StartDriving || record.type == RecordType.StopDriving || record.type == RecordType.StopEngine }

        // 3. Main merging logic
        var currentRecordIndex = 0
        // Example without merged flags: Stop A at 10:00, Start B at 10:02, Stop C at 10:30 gives a
        // 2-minute gap, so A and B are skipped and only C is kept; with a 6-minute gap A, B and C
        // are all kept.
        while (currentRecordIndex < filteredRecordList.size) {
            val currentRecord = filteredRecordList[currentRecordIndex]
            // An invalid record is dropped on its own, but the pair look-ahead from an earlier
            // StopDriving still counts it, because it reads neighbours by position in the filtered
            // list.
            val isRecordValid = isValidTimestamp(currentRecord.time)
            if (isRecordValid) {
                // This branch does nothing itself; the record falls through to the add below like
                // any record that does not start a Stop/Start/Stop run.
                if (currentRecord.type == RecordType.StartDriving && processedRecordList.isEmpty()) {
                    // A leading StartDriving record is kept as it is
                }
                // Merge frequent events with less 5 min idle
                else if (currentRecord.type == RecordType.StopDriving &&
                    currentRecordIndex + 2 < filteredRecordList.size &&
                    filteredRecordList[currentRecordIndex + 1].type == RecordType.StartDriving &&
                    filteredRecordList[currentRecordIndex + 2].type == RecordType.StopDriving
                ) {
                    // The record is kept if either frame was merged or the idle gap is longer than 5 min
                    if (currentRecord.mergedFrame ||
                        filteredRecordList[currentRecordIndex + 1].mergedFrame ||
                        isGapLongerThanFiveMinutes(currentRecord.time, filteredRecordList[currentRecordIndex + 1].time)
                    ) {
                        Logger2.debug("parseEldRecords", "events with less 5 min. item will add")
                    } else {
                        // The difference is computed only for the log; the decision was already
                        // made by the gap check above.
                        val diffTime = filteredRecordList[currentRecordIndex + 1].time.millis - filteredRecordList[currentRecordIndex].time.millis
                        Logger2.s("parseEldRecords", "merge events with less 5 min idle::diffTime[$diffTime] skip: ${filteredRecordList[currentRecordIndex]}")

                        currentRecordIndex += 2 // Skip the StopDriving/StartDriving pair
                        // After the skip, the third record, a StopDriving, is examined next and
                        // can start a new pair of its own.
                        continue
                    }
                }
                // Adds the kept record: any record not starting a Stop/Start/Stop run, or a run
                // start whose pair has a merged frame or a long gap.
                processedRecordList.add(filteredRecordList[currentRecordIndex])
            }
            currentRecordIndex++
        }
        // Output keeps input order and nothing here sorts it; because the gap test compares
        // neighbours by position, it assumes input already in time order.
        Logger2.s("[Helper]", "[return sorted list] size: ${processedRecordList.size}")
        return processedRecordList
    }

    /**
     * Builds the post-connect history in up to three stages: an optional freeze-frame prefix, all
     * given records unchanged, then, while moving, synthetic StartDriving and connected frames; it
     * ends by clearing AdapterPrefs flags.
     */
    fun mergeHistory(records: List<DeviceRecord>): ArrayList<DeviceRecord> {
        val logMsg = StringBuilder()
        logMsg.append("[MergeHistory] adapter.records.size:${records.size}")
        records.forEach { logMsg.append("\n$it\n") }
        // The input dump goes to this debug tag only when Settings2 is enabled and the
        // freeze-frame flag is set; the same text is logged again at the end of the method.
        if (Settings2.isEnabled() && isEngineRunning())  Logger2.debug("DummyRecords", logMsg.toString())

        // history is the same list, not a copy, so the result holds the caller's record objects
        // themselves, and later changes to them show in both.
        val history = records

        val logMerge = StringBuilder()
        val mergedHistoryList = ArrayList<DeviceRecord>()

        // 1 Case - insert the freeze frame saved before the connection
        if (isEngineRunning()) {
            Logger2.s("[Helper]", "[DelayedHistory][mergeHistory] [LastStatusDriving]")
            // The freeze frame always goes first when the flag is set, ahead of every history
            // record.
            mergedHistoryList.add(getFreezeFrame())

            // Create/Add from Start Dr/Eng
            if (history.isNotEmpty() && DeviceType.WirelessLink != DeviceSession.deviceType) {
                // Example: freeze frame, then StopDriving at t0, then the original StartEngine at
                // t0, so the history's leading start is preceded by a stop at the same time and
                // index.
                if (history[0].type == RecordType.StartDriving || history[0].type == RecordType.StartEngine) {
                    val startEngineHistory = DeviceRecord()
                    startEngineHistory.recordIndex = history[0].recordIndex
                    startEngineHistory.type = RecordType.StopDriving
                    startEngineHistory.odometer = history[0].odometer
                    startEngineHistory.engineHours = history[0].engineHours
                    startEngineHistory.time = history[0].time
                    startEngineHistory.coordinates = history[0].coordinates
                    startEngineHistory.eldRecordNumber = history[0].eldRecordNumber
                    startEngineHistory.mergedFrame = history[0].mergedFrame
                    startEngineHistory.speed = history[0].speed
                    mergedHistoryList.add(startEngineHistory)
                    Logger2.s("[Helper]", "[DelayedHistory][DelayedHistory][mergeHistory] [Create/Add from Start Dr/Eng]:$startEngineHistory")
                }
            }
        }
        // Add all records
        if (history.isNotEmpty()) {
            // Every input record is added unchanged, in order, after any prefix.
            mergedHistoryList.addAll(history)
            Logger2.s("[Helper]", "[DelayedHistory][ADD] [All records to merge list]")
        }

        // 2 Case - insert status as Driving if vehicle in moving
        if (isDriving()) {
            Logger2.s("[Helper]", "[DelayedHistory][mergeHistory] [CurrentStatusDriving]")

            // Create/Add from Periodic
            if (history.size == 1 && history[0].type == RecordType.Periodic) {
                val connectedHistory = copyRecord(history[0])
                // A separate copy is retyped, so the periodic record added by addAll stays as it
                // is and the StartDriving copy follows it.
                connectedHistory.type = RecordType.StartDriving
                connectedHistory.mergedFrame = true
                mergedHistoryList.add(connectedHistory)
                Logger2.s("[Helper]", "[DelayedHistory][mergeHistory] [Create/Add from Periodic]:$connectedHistory")
            }

            // Create/Add from Stop Dr/Eng
            if (history.size > 1) {
                // The last history record is the basis, even when a freeze frame or synthetic stop
                // precedes the history.
                val lastStopRecord = history[history.size - 1]
                if (DeviceType.WirelessLink != DeviceSession.deviceType) {
                    if (lastStopRecord.type == RecordType.StopDriving || lastStopRecord.type == RecordType.StopEngine) {
                        // A copy of the last history item is retyped, so the stop record added
                        // above keeps its type and the StartDriving copy follows it.
                        val startDrivingHistory = copyRecord(lastStopRecord)
                        startDrivingHistory.type = RecordType.StartDriving
                        startDrivingHistory.mergedFrame = true
                        mergedHistoryList.add(startDrivingHistory)
                        val msg = "[DelayedHistory][mergeHistory] [Create/Add from Stop Dr/Eng]:$startDrivingHistory"
                        Logger2.s("[Helper]", msg)
                    }
                }
            } else {
                // This message reports the merged list size, not the history size, which is what
                // the condition tested.
                val msg = "[DelayedHistory][mergeHistory]  [SKIP [Create/Add from Stop Dr/Eng]] | records.size: ${mergedHistoryList.size}"
                Logger2.s("[Helper]", msg)
            }

            // Flag set while the driving status is continued; it is reset here once
            if (!AdapterPrefs.isContinueDrivingStatus) {
                // only when the merged list has items and a connect time is known
                if (mergedHistoryList.isNotEmpty() && AdapterPrefs.connectCurrentStatusTime > 0) {
                    // add a connected frame if the last item is a driving status and either the freeze frame
                    // was used or the item is more than a minute older than the connect time
                    val lastItem =
                        mergedHistoryList[mergedHistoryList.size - 1]
                    // Without the freeze frame, the last item must be more than a minute older
                    // than the connect time; for a connect time of 1,700,000,100,000, an item at
                    // 1,700,000,030,000 passes and one at 1,700,000,050,000 does not; with the
                    // freeze frame this check is skipped.
                    val isLastItemDriverOrNotLessConnect = if (!isEngineRunning()) lastItem.time.millis < AdapterPrefs.connectCurrentStatusTime - oneMinuteMillis else true
                    // Either type qualifies, including the StartDriving copies added just above.
                    val isLastItemStartDriving = lastItem.type == RecordType.StartDriving || lastItem.type == RecordType.Driving
                    if (isLastItemStartDriving && isLastItemDriverOrNotLessConnect) {
                        val connectedHistory = createConnectedFrame()

                        mergedHistoryList.add(connectedHistory)
                        Logger2.s("[Helper]", "[DelayedHistory][mergeHistory] [ADD] ConnectedFrame | mergedHistoryList.size: ${mergedHistoryList.size}")
                        // Setting -1 makes the above-zero check fail on later calls, so each
                        // stored connect time yields at most one connected frame.
                        AdapterPrefs.connectCurrentStatusTime = -1
                    } else {
                        // Logs only whether the last item's time is at or after the connect time.
                        val msg = "[DelayedHistory][Is LastItemTime < ConnectTime] ${mergedHistoryList[mergedHistoryList.size - 1].time.millis >= AdapterPrefs.connectCurrentStatusTime}"
                        Logger2.s("[Helper]", msg)
                    }
                } else {
                    val msg = "[DelayedHistory][DelayedHistory][mergeHistory] [merged.size] ${mergedHistoryList.size} | timestamp: ${AdapterPrefs.connectCurrentStatusTime}"
                    Logger2.s("[Helper]", msg)
                }
            }
            else AdapterPrefs.isContinueDrivingStatus = false
        }else Logger2.s("[Helper]", "[DelayedHistory][mergeHistory] [CurrentStatusDriving] FALSE")
        // Reset the freeze frame status flag
        AdapterPrefs.isFreezeFrameLastStatus = false

        // The freeze-frame flag is already false here, so isEngineRunning returns false on any
        // later call until something sets it again.
        Logger2.s("[Helper]", "[DelayedHistory][return merged list] size: ${mergedHistoryList.size}")
        logMerge.append("[DelayedHistory][MergeHistory] merged.records.size:${mergedHistoryList.size}")
        mergedHistoryList.forEach{logMerge.append("\n$it\n")}
        // The input dump is logged here on every call, whatever the Settings2 check above decided.
        Logger2.s("[Helper]", logMsg.toString())
        Logger2.s("[Helper]", logMerge.toString())

        return mergedHistoryList
    }

    /**
     * Integer division truncates toward zero, so 1,700,000,000,999 ms gives 1,700,000,000 s.
     */
    fun toUnixSeconds(timestamp: Long): Long = timestamp / 1000

    /**
     * Reverses toUnixSeconds except for the dropped milliseconds, and the result is always in UTC.
     */
    fun fromUnixSeconds(timestamp: Long): DateTime = DateTime(timestamp * 1000, DateTimeZone.UTC)
}
