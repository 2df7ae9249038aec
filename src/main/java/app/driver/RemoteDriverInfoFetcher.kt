/*
 * Fetches the driver profile from the API in one blocking call, logs what came back and returns it
 * wrapped in a Result.
 */
package app.driver

import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.DriverInfoResponse
import com.ut.eld.view.Loggable

class RemoteDriverInfoFetcher : DriverInfoFetcher, Loggable {

    override fun fetch(): Result<DriverInfoResponse?> {
        val result = runCatching {
            // execute() blocks the calling thread. body() is null for a non-2xx reply, so such a
            // reply gives a successful Result holding null rather than a failure.
            RetrofitManager.getApi().getDriverInfo().execute().body()
        }
        // getOrNull logs null both for a caught exception and for an empty body.
        log("fetch: ${result.getOrNull()}")
        return result
    }

}
