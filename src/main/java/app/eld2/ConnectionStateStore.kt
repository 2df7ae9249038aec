package app.eld2

import kotlinx.coroutines.flow.StateFlow
import kotlin.ranges.LongRange
import org.joda.time.DateTime

interface ConnectionStateStore {
    /**
     * Returns the milliseconds spent in the given state, with each interval clamped to the range.
     */
    fun getDurationInRangeByState(range: LongRange, state: ConnectionState): Long

    fun endOpenConnectionAt(time: DateTime)

    fun getConnectionStatesAfter(range: Long, limit: Int): List<ConnectionState2>

    /**
     * Update the last connection state and publish on StateFlow
     * @param connectionState New connection state
     */
    fun updateConnectionState(connectionState: app.debug.ConnectionState)

    /**
     * Deletes all connection states older than [timeStamp]
     */
    fun deleteOlderThanTimeStamp(driverId: Long, timeStamp: Long)

    /**
     * Closes the last open state at the current UTC time.
     */
    fun endOpenConnection()

    /**
     * Removes the last state only if it has no end time yet.
     */
    fun deleteLastWithoutEndTime()

    val connectionStateFlow: StateFlow<ConnectionState>
}
