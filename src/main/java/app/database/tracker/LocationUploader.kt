/*
 * Contract for sending a batch of tracker locations, returning success or failure.
 */
package app.database.tracker

import app.model2.LocationTrackingResponse
import app.model2.NetworkTrackerLocation

interface LocationUploader {
    fun upload(items: List<NetworkTrackerLocation>): Result<LocationTrackingResponse?>
}
