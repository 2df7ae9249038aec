/*
 * Receives location updates and can hand back a batch of tracking data, or null.
 */
package app.location

import android.location.Location
import app.model2.LocationTrackingResponse

interface LocationCallback2 {

    fun isActive(): Boolean

    fun getBatch(batchSize: Int): LocationTrackingResponse?

    fun onLocationChanged(location: Location)

}
