/*
 * Contract for posting a batch of network events and getting back a wrapped server response.
 */
package eventlog

import app.eld.event.NetworkEldEventDto
import com.ut.eld.api.Resource
import com.ut.eld.api.body.EventLogResponse

interface EventLogSender {
    fun sendEvents(events: List<NetworkEldEventDto>): Resource<EventLogResponse>
}
