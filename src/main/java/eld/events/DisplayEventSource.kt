/*
 * Declares how display events are produced for a range given as UTC millisecond bounds: loaded as
 * a list, mapped from raw EldEvent lists, or observed as a Flow of lists.
 */
package eld.events

import app.eld.event.EldEvent
import kotlinx.coroutines.flow.Flow

interface DisplayEventSource {
    fun loadEvents(dayStartUtcMs: Long, dayEndUtcMs: Long): List<DisplayEvent>
    /**
     * The default timePattern formats a 12-hour clock with seconds and an AM/PM marker, e.g.
     * 02:05:09 PM.
     */
    fun mapEvents(
        source: List<EldEvent>,
        rangeStart: Long,
        rangeEnd: Long,
        timePattern: String = "hh:mm:ss aa",
    ): List<DisplayEvent>

    fun loadEventsForDay(dayStartUtcMs: Long, dayEndUtcMs: Long): List<DisplayEvent>
    fun observeEvents(dayStartUtcMs: Long, dayEndUtcMs: Long): Flow<List<DisplayEvent>>
}
