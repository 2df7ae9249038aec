/*
 * Implements LocationStateRepository on top of a LocationDataSource. It fetches the driver id from
 * SessionStore on every call and converts DateTime values to epoch millis before delegating.
 */
package app.location2

import app.db.DbLocationState
import app.session.SessionStore
import com.ut.eld.view.Loggable
import org.joda.time.DateTime
import vehicle2.PowerState

internal class LocationStateRepositoryImpl(
    private val localDataSource: LocationDataSource,
    private val sessionDataUseCase: SessionStore
) : LocationStateRepository,
    Loggable {
    override fun saveState(
        startTime: DateTime,
        endTime: DateTime,
        engineState: PowerState,
        isLocation: Boolean
    ): Boolean {
        // Returns the data source's insert result, so a failed insert reports false instead of
        // throwing.
        return localDataSource.insert(
            DbLocationState(
                driverId = sessionDataUseCase.getDriverId(),
                startTime = startTime.millis,
                endTime = endTime.millis,
                engineState = engineState,
                isLocation = isLocation
            )
        )
    }

    override fun deleteRange(startTime: DateTime, endTime: DateTime) {
        // No rows are removed here: the driver's record whose start equals startTime gets endTime
        // as its new end time.
        localDataSource.updateEndTime(sessionDataUseCase.getDriverId(), startTime.millis, endTime.millis)
    }

    override fun deleteBefore(time: DateTime) {
        localDataSource.deleteBefore(sessionDataUseCase.getDriverId(), time)
    }

    override fun calculateDuration(
        rangeStart: DateTime,
        rangeEnd: DateTime,
        engineState: PowerState,
        isLocation: Boolean
    ): Long {
        val localRangeStart = rangeStart.millis
        val localRangeEnd = rangeEnd.millis

        // The LongRange includes both window bounds.
        val records = localDataSource.getLocationsInRange(sessionDataUseCase.getDriverId(), localRangeStart..localRangeEnd)

        // An empty result or no matching state sums to 0.
        return records.asSequence()
            .filter { it.isLocation == isLocation && it.engineState == engineState }
            .onEach { log(it.toString()); log("isLocation $isLocation") }
            .map {
                // Each record is clipped to the window. Example: record 09:00–11:00 in window
                // 10:00–12:00 counts 10:00–11:00, i.e. 3,600,000 ms.
                val startTime = if (it.startTime < rangeStart.millis) rangeStart.millis else it.startTime
                val endTime = if (it.endTime > rangeEnd.millis) rangeEnd.millis else it.endTime

                endTime - startTime
            }
            .sum()
    }
}
