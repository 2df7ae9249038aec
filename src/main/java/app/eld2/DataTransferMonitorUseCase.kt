package app.eld2

import com.ut.eld.NetworkState
import com.ut.eld.api.Resource
import com.ut.eld.api.model.FMCSAResponse

interface DataTransferMonitorUseCase {

    /**
     * Entry point; only schedules, so a check runs at most once per day.
     */
    suspend fun start()

    suspend fun checkFmcsaStatus()
    suspend fun handleFmcsaResponse(resource: Resource<FMCSAResponse>)
    suspend fun onNetworkStateChanged(networkState: NetworkState)

    /**
     * Returns once the local events have been sent to the server, which builds the output file
     * from its copy of the history.
     */
    suspend fun awaitHistorySync()
}
