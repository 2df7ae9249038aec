/*
 * Per-driver storage contract for location-state records: insert one, change an end time by start
 * time, read by time range, delete older ones.
 */
package app.location2

import app.db.DbLocationState
import kotlin.ranges.LongRange
import org.joda.time.DateTime

internal interface LocationDataSource {
    fun insert(item: DbLocationState): Boolean
    fun updateEndTime(driverId: Long, startTime: Long, endTime: Long)
    fun getLocationsInRange(driverId: Long, range: LongRange): List<DbLocationState>
    fun deleteBefore(driverId: Long, time: DateTime)
}
