/*
 * Sends event batches through the shared Retrofit API, stamping each request with the current UTC
 * time and logging the events and the response to file.
 */
package eventlog

import app.eld.event.NetworkEldEventDto
import app.time.TimeSource
import com.ut.eld.api.Resource
import com.ut.eld.api.body.EventLogResponse
import com.ut.eld.api.body.LogEldEventParamsParams
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class EventLogSenderImpl(
    private val timeNowUseCase: TimeSource
) : EventLogSender, Loggable {

    override fun sendEvents(events: List<NetworkEldEventDto>): Resource<EventLogResponse> {
        // One timestamp string goes into both the request body and the call's separate argument,
        // so both carry the same sync moment.
        val lastEventSyncTime = timeNowUseCase.utcNow
            .toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val request = LogEldEventParamsParams(lastEventSyncTime, events)
        // More than ten events logs only the count; ten or fewer logs each event on its own line.
        if (events.size > 10) logToFile("COUNT: " + events.size)
        else events.forEach {
            logToFile(it.toString())
        }
        val response = Resource.fromCall(
            RetrofitModule.eldApi.logEldEvents(request.toRequestBody(), lastEventSyncTime, request.buildCheckSum())
        )

        logToFile(response.inspect())
        return response
    }

    /**
     * Prefixes every message from this class, including the count and response lines above.
     */
    override fun logToFile(msg: String) {
        super.logToFile("[EVENT_LOG]: [SYNC]: $msg")
    }
}
