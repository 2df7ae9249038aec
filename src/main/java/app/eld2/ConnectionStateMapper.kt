/*
 * Converts connection state spans between the domain record and the Room row, copying each field
 * as is except the end time.
 */
package app.eld2

/**
 * Any end time of zero or below becomes -1 in both directions, so a stored 0 and a -1 both read as
 * an open span.
 */
fun ConnectionState2.toDb(): ConnectionStateEntity = ConnectionStateEntity(
    id = id,
    vehicleId = vehicleId,
    state = state,
    startTime = startTime,
    endTime = if (endTime > 0) endTime else -1L
)

fun ConnectionStateEntity.toEntity(): ConnectionState2 = ConnectionState2(
    id = id,
    vehicleId = vehicleId,
    state = state,
    startTime = startTime,
    endTime = if (endTime > 0) endTime else -1L
)
