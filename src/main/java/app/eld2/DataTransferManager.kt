/*
 * Tracks whether data transfer to the FMCSA service works and turns each outcome into diagnostic
 * and malfunction events. A failed or rejected check logs a DataTransferData diagnostic with its
 * reason and records when failures began. A passing check resets the stored stamps and logs both
 * codes without reasons. After each status query, a failure run older than three days raises the
 * DataTransfer malfunction.
 */
package app.eld2

import app.time.TimeSource
import com.ut.eld.App
import com.ut.eld.NetworkState
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.FMCSAResponse
import com.ut.eld.api.model.FmcsaWebServiceResponse.FmcsaServiceStatusCode
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import org.joda.time.DateTime

class DataTransferManager(
    private val timeNowUseCase: TimeSource,
    private val logMdEventUseCase: MdEventLogger,
    private val dataTransferRepositoryImpl: DataTransferRepository
) : DataTransferMonitorUseCase, Loggable {

    /**
     * Last state seen by onNetworkStateChanged; it starts null, so the first notification always
     * counts as a change.
     */
    private var networkState: NetworkState? = null


    override suspend fun start() {
        scheduleNextCheck()
    }

    override suspend fun checkFmcsaStatus() {
        // Only the first item's status decides the outcome; a missing item or status falls through
        // to the passing branch.
        val fmcsaResponse = Resource.fromCall(
            RetrofitManager.getApi().getFMCSAInfoStatus()
        )

        when {
            fmcsaResponse.isSuccessfull() -> {
                val fmcsaServiceStatusCode =
                    fmcsaResponse.data?.items?.firstOrNull()?.getStatus()
                when (fmcsaServiceStatusCode) {
                    FmcsaServiceStatusCode.Failed -> {
                        logMdEventUseCase.logEventWithReasons(
                            MdEventCode.DiagnosticCode.DataTransferData,
                            fmcsaResponse.message.orEmpty(),
                            null
                        )
                        // Stores the failure time only if no failure start is stored yet, so the
                        // earliest failure is kept.
                        dataTransferRepositoryImpl.updateTimeStamps(timeNowUseCase.utcNow.millis)
                    }
                    else -> {
                        dataTransferRepositoryImpl.updateTimeStamps(-1)
                        logMdEventUseCase.logEvent(MdEventCode.DiagnosticCode.DataTransferData, null)
                        logMdEventUseCase.logEvent(MdEventCode.MulfunctionCode.DataTransfer, null)
                    }
                }
            }
            else -> {
                logMdEventUseCase.logEventWithReasons(
                    MdEventCode.DiagnosticCode.DataTransferData,
                    fmcsaResponse.message.orEmpty(),
                    null
                )
                dataTransferRepositoryImpl.updateTimeStamps(timeNowUseCase.utcNow.millis)
            }
        }
        // Runs on every path, so a failure logged above can escalate at once if the stored failure
        // start is over three days old.
        checkStaleTransfer()
    }

    /**
     * Same outcome handling as checkFmcsaStatus, but for a response fetched elsewhere and with no
     * stale check afterwards.
     */
    override suspend fun handleFmcsaResponse(resource: Resource<FMCSAResponse>) {
        when {
            resource.isSuccessfull() -> {
                when {
                    resource.data?.fmcsa?.isFMCSAStatusOk() == true -> {
                        dataTransferRepositoryImpl.updateTimeStamps(-1)
                        logMdEventUseCase.logEvent(MdEventCode.DiagnosticCode.DataTransferData, null)
                        logMdEventUseCase.logEvent(MdEventCode.MulfunctionCode.DataTransfer, null)
                    }
                    else -> {
                        // msg.toString() gives text such as [a, b], or null when there is no error
                        // list.
                        val msg: List<String>? = resource.data?.fmcsa?.errorList?.map { it.message }
                        dataTransferRepositoryImpl.updateTimeStamps(timeNowUseCase.utcNow.millis)
                        logMdEventUseCase.logEventWithReasons(
                            MdEventCode.DiagnosticCode.DataTransferData, msg.toString(), null
                        )
                    }
                }
            }
            else -> {
                dataTransferRepositoryImpl.updateTimeStamps(timeNowUseCase.utcNow.millis)
                logMdEventUseCase.logEventWithReasons(
                    MdEventCode.DiagnosticCode.DataTransferData,
                    resource.message.orEmpty(),
                    null
                )
            }
        }
    }

    override suspend fun onNetworkStateChanged(networkState: NetworkState) {
        // Only a real change acts, so repeated Connected notifications trigger one check until
        // some other state arrives.
        if (this.networkState != networkState) {
            this.networkState = networkState
            when (networkState) {
                NetworkState.Connected -> {
                    checkFmcsaStatus()
                }
                else -> {}
            }
        }
    }

    override suspend fun awaitHistorySync() {
        val synced = App.getInstance().eldEventsRepository.sync()
        log("awaitHistorySync: synced $synced")
    }

    suspend fun checkStaleTransfer() {
        val createdStamp = dataTransferRepositoryImpl.getCreatedStamp()
        // Example: a failure start stored at day 0 noon makes any call after day 3 noon log the
        // malfunction; -1 means no open failure.
        if (createdStamp != -1L &&
            DateTime(createdStamp).plusDays(3).millis < timeNowUseCase.utcNow.millis
        ) {
            logMdEventUseCase.logEventWithReasons(MdEventCode.MulfunctionCode.DataTransfer, "", null)
        }
    }

    suspend fun scheduleNextCheck() {
        val lastCheckStamp = dataTransferRepositoryImpl.getLastCheckStamp()
        // The first call only seeds the stamp, so no query happens until a day has passed.
        if (lastCheckStamp == -1L) {
            dataTransferRepositoryImpl.updateLastCheckStamp(timeNowUseCase.utcNow.millis)
        } else if (DateTime(lastCheckStamp).plusDays(1).millis < timeNowUseCase.utcNow.millis) {
            checkFmcsaStatus()
            // Moves the stamp forward by exactly one day, not to now, overwriting what
            // updateTimeStamps wrote during the check; with a last check at day 0 and now at day
            // 3, the stamp becomes day 1, so the next call checks again.
            dataTransferRepositoryImpl.updateLastCheckStamp(DateTime(lastCheckStamp).plusDays(1).millis)
        }
    }

    companion object
}
