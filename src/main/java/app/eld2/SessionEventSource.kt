/*
 * Exposes the malfunction and diagnostic events still open for the session driver as a flow. The
 * getter observes stored rows of every logged type for the driver id. On each emission it keeps
 * only rows whose vehicle fits the session and that have no later cleared row, then maps the
 * survivors to domain events. This filtering runs one repository query per row, on the thread that
 * collects the flow.
 */
package app.eld2

import androidx.annotation.WorkerThread
import app.eld.event.DbEldEvent
import app.eld.event.EldEvent
import app.eld.mdevent.owner
import app.events2.toDomain
import app.events2.EventOwner
import app.session.SessionStore
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import eld.state.EventCodeCatalog
import eld.state.toClearedEventType
import eld.state.toLoggedEventType
import eld.state.toMdCode
import eventlog.EventRepository
import eventlog.OwnerData
import eventlog.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SessionEventSource(
	private val sessionDataUseCase: SessionStore,
	private val localDataSource: EventRepository,
) : EventSource, Loggable {

	/**
	 * Each read of this property builds a new flow.
	 */
	override val events: Flow<List<EldEvent>>
		get() = run {
			val loggedTypes = (EventCodeCatalog.mulfunctionCodes.map { it.toLoggedEventType() } +
				EventCodeCatalog.diagnosticCodes.map { it.toLoggedEventType() })

			localDataSource.observe(
				sessionDataUseCase.getDriverId(),
				*loggedTypes.toTypedArray()
			).map { events: List<DbEldEvent> ->
				events.filter { it.isRelevantEvent() }.map { it.toDomain() }
			}
		}

	private fun DbEldEvent.isRelevantEvent(): Boolean {
		val code = this.type.toMdCode()
		val owner = code.owner()
		// A null vehicleId becomes -1L, so a Driver-owned row without a vehicle passes only if the
		// session vehicle id is also -1.
		return (vehicleId ?: -1L).matchesVehicle(owner) && hasNoRecordsFor(code, owner, time)
	}

	@WorkerThread
	private fun hasNoRecordsFor(code: MdEventCode, owner: EventOwner, time: Long): Boolean {
		val clearedType = code.toClearedEventType()
		// Device-owned codes are searched by driver id, and all other owners by vehicle id.
		val ownerId = when(owner) {
			is EventOwner.Device -> sessionDataUseCase.getDriverId()
			else -> sessionDataUseCase.getVehicleId()
		}

		// An empty result means no cleared row follows the logged one. A row logged at 100 with a
		// clear at 150 finds that clear and is dropped.
		return localDataSource
			.findEventsAfterForOwner(
				OwnerData(owner, ownerId),
				SortOrder.Desc,
				time,
				1,
				clearedType,
			).isEmpty()
	}

	/**
	 * Owners other than Driver always pass. Driver-owned rows must match the session vehicle.
	 */
	@WorkerThread
	private fun Long.matchesVehicle(owner: EventOwner): Boolean =
		owner != EventOwner.Driver || this == sessionDataUseCase.getVehicleId()
}
