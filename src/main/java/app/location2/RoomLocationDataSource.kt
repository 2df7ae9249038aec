/*
 * Room-backed LocationDataSource that passes each call to LocationStateDao, turning range bounds
 * and DateTime into raw millis.
 */
package app.location2

import app.db.DbLocationState
import com.ut.eld.view.chat.core.room.LocationStateDao
import kotlin.ranges.LongRange
import org.joda.time.DateTime

internal class RoomLocationDataSource(
    private val dao: LocationStateDao
) : LocationDataSource {

    /**
     * runCatching turns any exception from the DAO insert into false.
     */
    override fun insert(item: DbLocationState) = runCatching {
        dao.insertOrAbort(item)
    }.isSuccess

    override fun updateEndTime(driverId: Long, startTime: Long, endTime: Long) {
        dao.updateEndTimeByStartTime(driverId, startTime, endTime)
    }

    override fun getLocationsInRange(driverId: Long, range: LongRange): List<DbLocationState> {
        // LongRange first and last are both inclusive bounds.
        return dao.findAllInRange(driverId, range.first, range.last)
    }

    override fun deleteBefore(driverId: Long, time: DateTime) {
        dao.clear(driverId, time.millis)
    }
}
