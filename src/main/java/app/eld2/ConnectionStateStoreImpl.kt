/*
 * Records a vehicle's connection state changes as timed spans in the event store and publishes the
 * current state on a StateFlow. updateConnectionState maps the incoming state to Connected or
 * Disconnected, stamps the current UTC time and passes it to recordState. recordState closes the
 * open span and starts a new one only when the state differs from the last stored one. An end time
 * of zero or below marks an open span, which endOpenConnection closes and deleteLastWithoutEndTime
 * removes.
 */
package app.eld2

import app.events.EldEventStore
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.ranges.LongRange
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ConnectionStateStoreImpl(
    private val dataSource: EldEventStore,
    private val timeNowUseCase: TimeSource,
    private val session: SessionStore
) : ConnectionStateStore, Loggable {
    /**
     * Holds Disconnected until a state is first recorded.
     */
    private val connectionState = MutableStateFlow(ConnectionState.Disconnected)

    /**
     * Sums each stored span's length after clamping it to the range, e.g. range 1000..5000 with
     * spans 500..2000 and an open span from 4000 gives 1000 + 1000 = 2000.
     */
    override fun getDurationInRangeByState(range: LongRange, state: ConnectionState): Long {
        var rangeTotalDuration = 0L
        val test = dataSource.findAllBetween(session.getVehicleId(), range, state)
        test.forEach { stateC ->
            // Clamp each state to the range; an open state (end time -1) runs to the range end
            val start = if (stateC.startTime < range.first) range.first else stateC.startTime
            val end = if (stateC.endTime != -1L && stateC.endTime <= range.last) stateC.endTime
            else range.last
            log("getDurationInRangeByState: startTime ${DateTime(start, DateTimeZone.UTC)}")
            log("getDurationInRangeByState: endTime ${DateTime(end, DateTimeZone.UTC)}")
            val time = end - start

            rangeTotalDuration += time
        }
        return rangeTotalDuration
    }

    /**
     * Only the newest span is checked, and it is closed only while its end time is zero or below.
     */
    override fun endOpenConnectionAt(time: DateTime) {
        dataSource.findLast()?.also { connectionState ->
            if (connectionState.endTime <= 0) {
                dataSource.updateEndTime(connectionState.id, time)
            }
        }
    }

    override fun getConnectionStatesAfter(range: Long, limit: Int): List<ConnectionState2> {
        return dataSource.findAfter(session.getVehicleId(), range, limit)
    }

    /**
     * Every incoming state other than Connected is stored as Disconnected.
     */
    override fun updateConnectionState(connectionState: app.debug.ConnectionState) {
        val newState =
            if (connectionState == app.debug.ConnectionState.Connected) ConnectionState.Connected else ConnectionState.Disconnected
        this.connectionState.value = newState
        recordState(
            ConnectionState2(
                vehicleId = session.getVehicleId(),
                state = newState,
                startTime = timeNowUseCase.utcNow.millis
            )
        )
    }

    /**
     * Rows are selected by the session's vehicle id, not by driverId.
     */
    override fun deleteOlderThanTimeStamp(driverId: Long, timeStamp: Long) {
        dataSource.deleteOlderThanTimeStamp(session.getVehicleId(), timeStamp)
    }

    /**
     * Takes the system clock in UTC here, not the injected time source.
     */
    override fun endOpenConnection() {
        val dateTime = DateTime.now(DateTimeZone.UTC)
        endOpenConnectionAt(dateTime)
    }

    override fun deleteLastWithoutEndTime() {
        val lastConnectionState = dataSource.findLast()
        log("deleteLastWithoutEndTime: $lastConnectionState")
        lastConnectionState?.also { state ->
            if (state.endTime <= 0) {
                dataSource.delete(state)
                log("deleteLastWithoutEndTime: DONE")
            }
        }
    }

    override val connectionStateFlow: StateFlow<ConnectionState>
        get() = connectionState

    /**
     * Example: the last span is Connected and open since 1000, and a Disconnected span arrives at
     * 3000. The last span gets end time 3000 and a new open span is inserted. If the state is the
     * same as the last one and that span is still open, nothing is written. With no previous span,
     * the else branch inserts the new one.
     */
    fun recordState(
        newState: ConnectionState2,
    ) {
        // Load the last stored state to compare it with the new one
        val lastState = dataSource.findLast(session.getVehicleId())?.toEntity()
        connectionState.value = newState.state

        if (lastState?.state == newState.state) {
            if (lastState != null) {
                if (lastState.endTime > 0) {
                    dataSource.insert(newState.toDb())
                }
            }

        } else {
            if (lastState != null) {
                // After toEntity the end time is either positive or -1, so the else branch only
                // logs a previous span that was already closed.
                if (lastState.endTime == -1L) {
                    lastState.endTime = newState.startTime
                    dataSource.update(lastState.toDb())
                } else {
                    logToFile("[Duration of Disconnects] SKIP UPDATE previous: $lastState")

                }
            }
            // The new span is stored as open, since its end time defaults to -1.
            dataSource.insert(newState.toDb())
        }
    }
}
