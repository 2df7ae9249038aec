/*
 * A contract for checking a list of network driving events.
 */
package ralvolin

import com.ut.eld.view.editRequests.model.NetworkDrivingEvent

interface RalvoLinHandler {
    fun checkEvents(list: List<NetworkDrivingEvent>)
}
