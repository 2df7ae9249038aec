package app.database.tracker

import app.model2.LocationTrackingResponse
import app.model2.NetworkTrackerLocation
import app.time.TimeSource
import com.ut.eld.api.body.LocationBatchParams
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule
import retrofit2.HttpException

internal class RetrofitLocationUploader(private val timeNowUseCase: TimeSource): LocationUploader, Loggable {
    override fun upload(items: List<NetworkTrackerLocation>): Result<LocationTrackingResponse?> {
        // One timestamp is used both inside the body and as a separate argument, so the call and
        // the request body carry the same time.
        val timeNow = timeNowUseCase.utcNow.toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val request = LocationBatchParams(timeNow, items)
        try {
            val call = RetrofitModule.eldApiClient.syncLocations(request.toRequestBody(), timeNow, request.buildCheckSum())
            // Runs synchronously on the calling thread; an HTTP error status is a failure, and the
            // body of a successful reply may be null, which is passed on as a successful result.
            val response = call.execute()
            if (!response.isSuccessful) return Result.failure(HttpException(response))
            return Result.success(response.body())
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
