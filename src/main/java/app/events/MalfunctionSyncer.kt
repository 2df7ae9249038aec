/*
 * Downloads malfunction events from the server, turns them into EldEvent records, and inserts
 * those that are not already the latest matching event for their owner. syncMalfunctions flattens
 * the per-day lists of the response and drops events without a positive vehicle and driver id. It
 * classifies each remaining event by its code as belonging to the device or the driver. It then
 * queries the local EventDao for that owner's recent logged or cleared events of the same code to
 * choose between inserting and skipping.
 */
package app.events

import app.eld.UserRole
import app.eld.event.EldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import app.events2.EventOwner
import app.session.SessionStore
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.NetworkMalfunctionDto
import com.ut.eld.api.model.NetworkMalfunctionsResponse
import com.ut.eld.view.Loggable
import eld.state.toClearedEventType
import eld.state.toLoggedEventType
import eld.state.toMdCode
import eld.state.EventCodeCatalog
import org.joda.time.DateTime

class MalfunctionSyncer(
    private val eldEventsRepository: app.events2.EventDao,
    private val sessionDataUseCase: SessionStore
) : SyncTask, Loggable {

    /**
     * A missing server id becomes an empty string, and missing vehicle or driver ids become -1,
     * which the filter in syncMalfunctions then rejects. The session id is taken from the current
     * session rather than from the server, and needSync is set to false.
     */
    private fun NetworkMalfunctionDto.toDomain(): EldEvent {
        return EldEvent(
            id = 0L,
            serverId = uniqueId ?: "",
            time = DateTime.parse(time),
            type = EventType.fromNameOrUndefined(type),
            vehicleId = vehicleId ?: -1,
            driverId = driverId ?: -1,
            odometer = odometer,
            engineHours = engineHours,
            origin = UserRole.parse(origin),
            locationStatus = LocationStatus.Undefined,
            coordinates = "",
            sessionId = sessionDataUseCase.getSessionId(),
            distanceSinceLastLocation = 0.0,
            notes = "",
            textLocation = "",
            needSync = false
        )
    }

    override suspend fun syncMalfunctions() {
        val result = RetrofitManager.getApi().malfunctions()
        val resource = Resource.fromCall(result)

        logToFile(resource.inspect())

        if (resource.isSuccessfull()) {
            // A null payload or a null days list yields an empty list, so nothing is inserted.
            val payload = resource.data as NetworkMalfunctionsResponse?
            val dayList = payload?.days
            val json: List<NetworkMalfunctionDto> = dayList
                ?.map { it.events }
                ?.flatten()
                ?: emptyList()

            log("GOT ${json.size}")

            json
                .asSequence()
                .map { dto -> dto.toDomain() }
                .filter { event -> event.vehicleId > 0 && event.driverId > 0 }
                .forEach { event ->
                    val mdCode = event.type.toMdCode()
                    val eventOwner = when (mdCode) {
                        in EventCodeCatalog.mulfunctionCodes -> EventOwner.Device
                        else -> EventOwner.Driver
                    }

                    // Only the type of the first event returned is compared. If it equals this
                    // event's type, the event is skipped; if it differs, or no prior event exists,
                    // the event is inserted.
                    val isAlreadyExist = eldEventsRepository
                        .findRecentForOwner(
                            eventOwner,
                            2,
                            mdCode.toLoggedEventType(),
                            mdCode.toClearedEventType()
                        )
                        .firstOrNull()
                        ?.type == event.type

                    if (isAlreadyExist.not()) {
                        log("INSERTING $event")
                        eldEventsRepository.insertAll(event)
                    } else {
                        log("SKIPPING $event")
                    }
                }
        }
    }

    /**
     * Both log overrides prefix every message with the same tag, so these entries can be filtered.
     */
    override fun log(msg: String) {
        super.log("[MD_GET]: $msg")
    }

    override fun logToFile(msg: String) {
        super.logToFile("[MD_GET]: $msg")
    }
}
