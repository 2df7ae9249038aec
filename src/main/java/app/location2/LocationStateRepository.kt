/*
 * Driver-scoped operations on stored engine/location time spans: save one, change one, total
 * matching time inside a window, purge older records.
 */
package app.location2

import org.joda.time.DateTime
import vehicle2.PowerState

interface LocationStateRepository {
    fun saveState(startTime: DateTime, endTime: DateTime, engineState: PowerState, isLocation: Boolean): Boolean
    fun deleteRange(startTime: DateTime, endTime: DateTime)
    fun calculateDuration(rangeStart: DateTime, rangeEnd: DateTime, engineState: PowerState, isLocation: Boolean): Long
    fun deleteBefore(time: DateTime)
}
