/*
 * Buffers device locations in a local store and uploads them in batches for the session's current
 * driver. onLocationChanged maps each Location to an item and inserts it. getBatch reads up to
 * count items for the driver id, maps them to records and uploads them, and deletes those same
 * items only when the upload succeeds. isActive reports whether that driver still has stored
 * locations.
 */
package app.locationsync

import android.location.Location
import app.database.tracker.LocationUploader
import app.database.tracker.TrackerLocationDao
import app.debug.Logger2
import app.location.LocationCallback2
import app.model2.LocationTrackingResponse
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.view.Loggable
import location.converter.LocationMapper

/**
 * Reads location items from [TrackerLocationDao]
 * and syncs them with the server
 */
class LocationSyncer(
    private val sessionDataUseCase: SessionStore,
    private val localDataSource: TrackerLocationDao,
    private val remoteDataSource: LocationUploader,
    timeNowUseCase: TimeSource,
) : LocationCallback2, Loggable {

    private val locationMapper = LocationMapper(sessionDataUseCase, timeNowUseCase)
    override fun isActive() = localDataSource.hasLocations(sessionDataUseCase.getDriverId())

    override fun getBatch(count: Int): LocationTrackingResponse? {
        val items = localDataSource.getLocations(sessionDataUseCase.getDriverId(), count)
        val records = items.map {
            locationMapper.toRecord(it)
        }

        Logger2.w("syncLocations total size: ${records.size}, items: $records")

        val response = remoteDataSource.upload(records)
        val error = response.exceptionOrNull()
        if (error != null) {
            Logger2.w("syncLocations failed: $error")
        }

        // A failed upload leaves the items in the store, so a later getBatch call reads and sends
        // them again.
        response.onSuccess {
            localDataSource.delete(items)
        }

        return response.getOrNull()
    }

    override fun onLocationChanged(location: Location) {
        val item = locationMapper.toLocationItem(location)

        localDataSource.insert(item)
    }

}
