/*
 * Inserts or edits a duty-status record on the server, then brings local history, events and
 * signatures in line with the change. modify first syncs local events. It then sends either an
 * insert over a time range through rewriteStatusesV2 or an in-place edit by server id, depending
 * on whether the event is missing, is driving, or had its times or type changed. A successful
 * insert refetches history for every day in the range and clears those days' local signatures. A
 * successful update rewrites the local event row and clears that day's signature.
 */
package com.ut.eld.data.repository

import android.text.format.DateUtils
import com.ut.eld.App
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.DutyStatusResponse
import com.ut.eld.api.body.InsertStatusParams
import com.ut.eld.api.body.UpdateDutyStatusParams
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule
import app.eld4.EventType
import app.eld4.toOldType
import app.eld.event.EldEvent
import app.eld.event.dutyEvents
import app.eld.event.isDriving
import history.EldRepository
import org.joda.time.DateTime

object ModifyStatusRepo : Loggable {

    /**
     * Outcome handed back by modify; Error carries the server message, or an empty string when
     * there is none, plus one of the ERR_ codes.
     */
    sealed class Result {
        object Success : Result()
        data class Error(val message: String = "", val code: Int) : Result()
    }

    private fun buildInsertStatusParams(
        timeFrom: DateTime,
        timeTo: DateTime?,
        statusType: EventType,
        coordinates: String,
        textLocation: String,
        notes: String
    ): InsertStatusParams {
        val item = InsertStatusParams.InsertStatusItem()
        item.timeFrom = DateTimeUtil.dateTimeToUtcString(timeFrom)
        // A null end is sent as a null timeTo, which performInsert passes for the current,
        // still-open event.
        item.timeTo = timeTo?.let { DateTimeUtil.dateTimeToUtcString(it) }
        // The status goes out as the name of the older enum obtained through toOldType.
        item.status = statusType.toOldType().name
        item.coordinates = coordinates
        item.location = textLocation
        item.notes = notes
        return InsertStatusParams(item)
    }

    private fun buildUpdateStatusParams(
        id: String,
        statusType: EventType,
        coordinates: String,
        textLocation: String,
        notes: String
    ): UpdateDutyStatusParams {
        val item = UpdateDutyStatusParams.UpdateStatusItem()
        item.id = id
        item.status = statusType.toOldType().name
        item.coordinates = coordinates
        item.location = textLocation
        item.notes = notes
        return UpdateDutyStatusParams(item)
    }

    private fun performInsert(
        app: App,
        type: EventType,
        timeFrom: DateTime,
        timeTo: DateTime?,
        coordinates: String,
        textLocation: String,
        notes: String,
        isCurrentEvent: Boolean
    ): Resource<DutyStatusResponse> {
        // For the current event the end is left out of the request; the original timeTo is still
        // used below to size the refetch range.
        val params = buildInsertStatusParams(
            timeFrom = timeFrom,
            timeTo = (if (isCurrentEvent) null else timeTo),
            statusType = type,
            coordinates = coordinates,
            textLocation = textLocation,
            notes = notes
        )
        logToFile("[INSERT]: ${params.logXmlString()}")
        val response = Resource.fromCall(
            RetrofitModule.eldApi.rewriteStatusesV2(
                params.toRequestBody(),
                params.buildCheckSum(),
                DateTimeUtil.getUtcNowIsoString()
            )
        )
        logToFile("[INSERT]: ${response.inspect()}")

        if (response.isSuccessfull) {
            // Example: timeFrom at 00:00 and timeTo at 00:00 the next day give exactly
            // DAY_IN_MILLIS, so is24Hours is true; a null timeTo makes the difference negative, so
            // it is false.
            val rewriteTimeDiff = (timeTo?.millis ?: 0L) - timeFrom.millis
            val is24Hours = rewriteTimeDiff >= DateUtils.DAY_IN_MILLIS
            val rangeStart = timeFrom.plusMillis(1)
            // Without an end time, the range runs up to the current UTC time from timeUseCase.
            val rangeEnd = timeTo ?: app.timeUseCase.utcNow
            // For a full-day rewrite, the signature range stops one millisecond short, so an end
            // exactly at the next midnight does not also clear the following day's signature.
            val rangeEndForSign = rangeEnd.minusMillis(if (is24Hours) 1 else 0)
            logToFile("[INSERT]: is24Hours $is24Hours, rangeStart $rangeStart, rangeEnd $rangeEnd")

            val keysToFetch = DateTimeUtil.dateKeysBetweenDates(rangeStart, rangeEnd).toTypedArray()
            logToFile("[INSERT]: fetching history for ${keysToFetch.contentToString()}")
            // History is refetched for each day the rewrite touched; an Error here becomes the
            // returned resource even though the server insert already succeeded.
            val result = app.historyRepository.fetchDays(EldRepository.SyncAction.Loading, *keysToFetch)
            logToFile("[INSERT]: done! $result")
            if (result is EldRepository.Result2.Error) {
                return Resource.error(result.message)
            } else if (result is EldRepository.Result2.Success) {
                // Signatures are cleared only once the refetch succeeds; any other result leaves
                // them in place.
                val keysToDeleteSig =
                    DateTimeUtil.dateKeysBetweenDates(rangeStart, rangeEndForSign).toTypedArray()
                app.signatureRepository.deleteLocally(*keysToDeleteSig)
            }
        }
        return response
    }

    private fun performUpdate(
        app: App,
        id: String,
        dbId: Long,
        eventTime: DateTime,
        type: EventType,
        coordinates: String,
        textLocation: String,
        notes: String
    ): Resource<BaseEldResponse> {
        val params = buildUpdateStatusParams(
            id = id,
            statusType = type,
            coordinates = coordinates,
            textLocation = textLocation,
            notes = notes
        )
        logToFile("[UPDATE]: ${params.logXmlString()}")
        val response = Resource.fromCall(
            RetrofitManager.getApi().editStatusById(
                params.toRequestBody(),
                params.buildCheckSum()
            )
        )
        logToFile("[UPDATE]: ${response.inspect()}")
        if (response.isSuccessfull) {
            // The local row changes only after the server accepts the edit, and it is addressed by
            // the local dbId, not the server id.
            app.eldEventsRepository.update(
                dbId,
                type,
                coordinates,
                textLocation,
                notes
            )
            logToFile("[UPDATE]: db done")
            // The cleared signature key is the event's date in the home terminal zone; for
            // example, 03:00 UTC in a zone five hours behind UTC clears the previous day.
            app.signatureRepository.deleteLocally(
                eventTime.withZone(
                    app.timeUseCase.homeTerminalTimeZone
                ).toString("yyyy-MM-dd")
            )
            logToFile("[UPDATE]: cleared sign done")
        }
        return response
    }

    /**
     * Both overrides prefix every message so modification logs can be picked out.
     */
    override fun log(msg: String) {
        super.log("[MODIFY_EVENT]: $msg")
    }

    override fun logToFile(msg: String) {
        super.logToFile("[MODIFY_EVENT]: $msg")
    }

    /**
     * Error codes for Result.Error: 1 when the pre-sync fails, 2 when the server rejects the
     * insert or update.
     */
    private const val ERR_SYNC_FAILED = 1
    private const val ERR_MODIFICATION_FAILED = 2

    suspend fun modify(
        app: App,
        event: EldEvent?,
        newType: EventType,
        isCurrentEvent: Boolean,
        eventStartTime: DateTime,
        eventEndTime: DateTime,
        notes: String,
        location: String,
        coordinates: String
    ): Result {
        val eldEventRepo = app.eldEventsRepository
        // Syncing first makes the neighbour lookup below read current events; if it fails, nothing
        // is sent to the server.
        if (!eldEventRepo.sync()) {
            logToFile("failed to sync events before modification. Abort")
            return Result.Error(code = ERR_SYNC_FAILED)
        }

        // A null event means a new status, which is always inserted with its end time kept,
        // whatever isCurrentEvent says.
        if (event == null) {
            // Insert event
            val response =
                performInsert(
                    app,
                    newType,
                    eventStartTime,
                    eventEndTime,
                    coordinates,
                    location,
                    notes,
                    false
                )
            return if (response.isSuccessfull) Result.Success else Result.Error(
                message = response.message ?: "",
                code = ERR_MODIFICATION_FAILED
            )
        }
        // Reads this event and the next duty event from its time onward; the next event's start
        // marks this event's end.
        val events = eldEventRepo.findFromPage(event.time.millis, 2, *dutyEvents)
        val currentEventFromDb = events?.firstOrNull()
        val nextEventFromDb = events?.elementAtOrNull(1)
        // Example: with a form start of 08:00, a form end of 10:00 and the next stored event at
        // 10:00, the duration is unchanged; with no next event, the end is compared with 0 and so
        // counts as changed.
        val isEventDurationSame =
            eventStartTime.millis == (currentEventFromDb?.time?.millis
                ?: 0L) && eventEndTime.millis == (nextEventFromDb?.time?.millis ?: 0L)

        log("isEventDurationSame: $isEventDurationSame")
        // Driving events are always edited in place. Other events are re-inserted over their range
        // when their times or type changed, and are edited in place only when both stay the same.
        val response = if (!event.type.isDriving() && (!isEventDurationSame || newType != event.type))
            performInsert(
                app,
                newType,
                eventStartTime,
                eventEndTime,
                coordinates,
                location,
                notes,
                isCurrentEvent
            ) else
            performUpdate(
                app,
                event.serverId,
                event.id,
                eventStartTime,
                newType,
                coordinates,
                location,
                notes
            )
        return if (response.isSuccessfull) Result.Success else Result.Error(
            message = response.message ?: "",
            code = ERR_MODIFICATION_FAILED
        )
    }
}
