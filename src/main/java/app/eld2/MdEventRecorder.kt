/*
 * Records malfunction and diagnostic events as alternating logged and cleared rows for each code.
 * Both public methods check driver or session state, pause for half a second, and read the latest
 * logged-or-cleared row for the code through findLastEvent. They insert a new row only when it
 * alternates with that latest row. buildEvent fills the row from sensor readings, location and
 * session ids, and each successful insert is followed by invoking the sync callback.
 */
package app.eld2

import androidx.annotation.VisibleForTesting
import app.eld.UserRole
import app.eld.event.EldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import app.events2.EventDao
import app.events2.EventOwner
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.GetLocationUseCase
import com.ut.eld.data.UserData
import com.ut.eld.getLocationOrNull
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import eld.events.Callback
import eld.state.toClearedEventType
import eld.state.toLoggedEventType
import kotlinx.coroutines.delay
import okhttp3.internal.immutableListOf
import org.joda.time.DateTime

class MdEventRecorder(
	private val repository: EventDao,
	private val timeUseCase: TimeSource,
	private val eldDataUseCase: VehicleSensorData,
	private val sessionUseCase: SessionStore,
	private val locationUseCase: GetLocationUseCase,
	private val syncEventsUseCase: Callback
) : MdEventLogger, Loggable {

	/**
	 * Missing or unparseable odometer and engine-hour readings become null. Without a location the
	 * event is marked NoLocation, with empty coordinate and place strings. A null time falls back
	 * to the current UTC time.
	 */
	private suspend fun buildEvent(type: EventType, reasons: String = "", time: DateTime?): EldEvent {
		val odometer = eldDataUseCase.getOdometerReading()?.value?.toDoubleOrNull()
		val engineHours = eldDataUseCase.getEngineHoursReading()?.value?.toDoubleOrNull()
		val location = locationUseCase.getLocationResult(true)?.getLocationOrNull()
		val timestamp = time ?: timeUseCase.utcNow
		return EldEvent(
			id = 0L,
			type = type,
			vehicleId = sessionUseCase.getVehicleId(),
			driverId = sessionUseCase.getDriverId(),
			odometer = odometer,
			engineHours = engineHours,
			locationStatus = if (location != null) LocationStatus.Ok else LocationStatus.NoLocation,
			coordinates = location?.eldFormattedCoordinates ?: "",
			textLocation = location?.geoCodedName ?: "",
			distanceSinceLastLocation = 0.0,
			notes = reasons,
			sessionId = sessionUseCase.getSessionId(),
			needSync = true,
			origin = UserRole.ELD,
			time = timestamp
		)
	}

	/**
	 * Logs the "logged" event for a code. Returns false when malfunctions are disabled for the driver, an incomplete
	 * session, or when the latest event for this code is already an uncleared log, so a code is
	 * never logged twice in a row.
	 */
	override suspend fun logEventWithReasons(code: MdEventCode, reasons: String, time: DateTime?): Boolean {
		if (UserData.driver.isMalfunctionsDisabled) return false
		if (!sessionUseCase.hasDriverAndVehicle()) {
			logToFile("log: attempt to create $code with reasons $reasons having incorrect session state: driverId -> ${sessionUseCase.getDriverId()}, vehicleId ${sessionUseCase.getVehicleId()}")
			return false
		}
		// The half-second pause comes before the lookup, so the duplicate check reads the store as
		// it stands after the wait.
		delay(500)
		val lastEvent = findLastEvent(code)
		// With no earlier row, or with a cleared row as the latest, logging goes ahead. If the
		// latest row is the code's logged type, the method returns false without inserting.
		if (lastEvent != null && lastEvent.type != code.toClearedEventType()) return false
		val event = buildEvent(code.toLoggedEventType(), reasons, time)
		// The new row carries needSync = true, and the sync callback runs only after the insert.
		repository.insertAll(event)
		syncEventsUseCase.invoke()
		return true
	}

	/**
	 * Writes the cleared event for a code. This succeeds only when the latest row for the code is
	 * its logged type, so clearing a code that was never logged, or is already cleared, returns
	 * false.
	 */
	override suspend fun logEvent(code: MdEventCode, time: DateTime?): Boolean {
		if (sessionUseCase.isMalfunctionDisabled()) return false
		val clearedType = code.toClearedEventType()
		delay(500)
		val lastEvent = findLastEvent(code)
		val lastEventType = lastEvent?.type ?: EventType.Undefined
		if (lastEvent == null || lastEventType == EventType.Undefined || lastEventType == clearedType) return false
		// A clear time earlier than the logged row is refused: a row logged at 10:00 with time
		// 09:59 returns false. A null time skips this check, and buildEvent then uses the current
		// time.
		if (time != null && time.millis < lastEvent.time.millis) return false
		val event = buildEvent(clearedType, time = time)
		repository.insertAll(event)
		syncEventsUseCase.invoke()
		return true
	}

	// Exposed for testing
	@VisibleForTesting
	fun findLastEvent(code: MdEventCode): EldEvent? {
		val loggedType = code.toLoggedEventType()
		val clearedType = code.toClearedEventType()
		// PowerData and MissingRequiredData are looked up under the Device owner, and every other
		// code under Driver.
		val owner = when (code) {
			in diagnosticCodes -> EventOwner.Device
			else -> EventOwner.Driver
		}
		// A limit of 1 over both the logged and cleared types means the first returned row alone
		// decides which state the code is in.
		return repository.findRecentForOwner(
			owner = owner,
			limit = 1,
			*arrayOf(loggedType, clearedType)
		).firstOrNull()
	}

	companion object {
		val diagnosticCodes = immutableListOf<MdEventCode.DiagnosticCode>(
			MdEventCode.DiagnosticCode.PowerData,
			MdEventCode.DiagnosticCode.MissingRequiredData
		)
	}
}
