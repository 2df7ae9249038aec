package app.database.tracker

import app.model2.LocationTrackingResponse
import app.model2.NetworkTrackerLocation
import app.time.TimeSource
import com.ut.eld.api.body.LocationBatchParams
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

internal class RetrofitLocationUploader(private val timeNowUseCase: TimeSource): LocationUploader, Loggable {
    override fun upload(items: List<NetworkTrackerLocation>): Result<LocationTrackingResponse?> {
        // One timestamp is used both inside the body and as a separate argument, so the call and
        // the request body carry the same time.
        val timeNow = timeNowUseCase.utcNow.toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val request = LocationBatchParams(timeNow, items)
        try {
            val call = RetrofitModule.eldApiClient.syncLocations(request.toRequestBody(), timeNow, request.buildCheckSum())
            // Runs synchronously on the calling thread; the body may be null, which is passed on
            // as a successful result.
            return Result.success(call.execute().body())
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
