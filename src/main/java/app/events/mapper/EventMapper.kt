/*
 * Converts a DbCheckState into a CheckStateEntity or a NetworkCheckState, and both read item.time
 * in UTC.
 */
package app.events.mapper

import app.checkstate.DbCheckState
import app.checkstate.NetworkCheckState
import checkstate.CheckStateEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventMapper {

    fun toDbEvent(
        item: DbCheckState
    ) = CheckStateEntity(
        id = item.id,
        driverId = item.driverId,
        type = item.type,
        description = item.description,
        time = DateTime(item.time, DateTimeZone.UTC)
    )

    /**
     * Writes the time as UTC text with milliseconds but no zone suffix. For example, noon UTC ends
     * in T12:00:00.000.
     */
    fun toDisplayRow(
        item: DbCheckState
    ): NetworkCheckState = NetworkCheckState(
        id = item.id.toString(),
        value = item.type.toString(),
        description = item.description,
        time = DateTime(item.time, DateTimeZone.UTC)
            .toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
    )
}
