/*
 * Uploads check states in one blocking request and reduces the result to a Boolean. A missing
 * response body is replaced by a default response, so only a thrown error or a non-OK status
 * yields false.
 */
package app.sync

import app.checkstate.NetworkCheckState
import app.time.TimeSource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.CheckStatesParams
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class CheckStateSyncer(private val timeNowUseCase: TimeSource) : CheckStateSync, Loggable {

    override fun sync(items: List<NetworkCheckState>): Boolean {
        log("sync: $items")
        // Formatted once, with no zone suffix, so the body and the call argument carry the
        // identical timestamp.
        val timeNow = timeNowUseCase.utcNow.toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val params = CheckStatesParams(timeNow, items)
        log("sync: " + params.logXmlString())
        val result = runCatching {
            RetrofitModule.eldApiClient
                .syncCheckStates(
                    params.toRequestBody(),
                    timeNow,
                    params.buildCheckSum()
                ).execute().body().also { response ->
                    log("sync: $response")
                } ?: BaseEldResponse()
        }
        // A failed request counts as not synced
        return result.isSuccess && result.getOrThrow().status.isOK()
    }
}
