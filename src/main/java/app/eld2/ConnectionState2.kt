/*
 * Domain record of one connection state span for a vehicle; an end time of -1 marks a span still
 * open.
 */
package app.eld2

import org.joda.time.DateTime

data class ConnectionState2(
    val id: Long = 0L,
    val vehicleId: Long,
    val state: ConnectionState,
    val startTime: Long,
    var endTime: Long = -1L
) {
    /**
     * Unset times print as -1; other times print as dates built from epoch millis.
     */
    override fun toString(): String =
        "ConnectionState(id=$id, vehicleId=$vehicleId, state=$state, startTime=${if (startTime == -1L) -1 else DateTime(startTime)}, endTime=${if (endTime == -1L) -1 else DateTime(endTime)})"
}
