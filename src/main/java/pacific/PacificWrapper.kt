/*
 * Wraps a tracker SDK's TrackerManager for one Bluetooth device and turns its callbacks into app
 * state. Connection events from the observer object feed a ConnectionState flow, and the override
 * that logs onDeviceReady starts syncTracker, whose answers come back through trackerCallbacks.
 * Live telemetry goes to TelemetryHandler and is acknowledged. Stored events and event counts go
 * to StoredEventsSync, and SPN events go to SpnTelemetryDecoder and are acknowledged. Firmware
 * update progress leaves as local broadcasts. The manager and the sync object are built lazily on
 * first use, and every state other than Connected resets the sync.
 */
package pacific

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.debug.DeviceSession
import app.debug.DeviceType
import app.device.EldDeviceData
import app.logging.SpnRequestFactory
import app.logging.SpnTelemetryDecoder
import app.logging.TelemetryHandler
import adapter.ConnectionState
import adapter.SyncState
import com.pt.sdk.BaseRequest
import com.pt.sdk.BaseResponse
import com.pt.sdk.SystemVar
import com.pt.sdk.TSError
import com.pt.sdk.TelemetryEvent
import com.pt.sdk.TrackerManager
import com.pt.sdk.TrackerManagerCallbacks
import com.pt.sdk.request.GetStoredEventsCount
import com.pt.sdk.request.GetSystemVar
import com.pt.sdk.request.GetTrackerInfo
import com.pt.sdk.request.inbound.SPNEventRequest
import com.pt.sdk.request.inbound.StoredTelemetryEventRequest
import com.pt.sdk.request.inbound.TelemetryEventRequest
import com.pt.sdk.response.ClearDiagTroubleCodesResponse
import com.pt.sdk.response.ClearStoredEventsResponse
import com.pt.sdk.response.ConfigureSPNEventResponse
import com.pt.sdk.response.GetDiagTroubleCodesResponse
import com.pt.sdk.response.GetStoredEventsCountResponse
import com.pt.sdk.response.GetSystemVarResponse
import com.pt.sdk.response.GetTrackerInfoResponse
import com.pt.sdk.response.GetVehicleInfoResponse
import com.pt.sdk.response.RetrieveStoredEventsResponse
import com.pt.sdk.response.SetSystemVarResponse
import com.pt.sdk.response.outbound.AckEvent
import com.pt.sdk.response.outbound.AckSPNEvent
import com.pt.ws.TrackerInfo
import com.eld.adapters.UpdateFirmwareStatus
import com.ut.eld.shared.Const
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import x3.b

/**
 * Callers drive it through connect2 and disconnect2 and read results from the three StateFlows at
 * the end; triggerTelemetry is only handed on to TelemetryHandler.
 */
internal class PacificWrapper(
    private val context: Context,
    triggerTelemetry: (Boolean) -> Unit
) {

    /**
     * Holds the last connect coroutine so connect2 can skip a new attempt while the previous one
     * is still active.
     */
    private var connectJob: Job? = null
    /**
     * Must stay lazy: connectionObserver and trackerCallbacks are declared further down, and
     * property initializers run top to bottom, so building the manager eagerly here would register
     * them before they are assigned.
     */
    private val trackerManager = lazy {
        TrackerManager(context).apply {
            setConnectionObserver(connectionObserver)
            setTrackerManagerCallbacks(trackerCallbacks)
            setVirtualDashboard(false)
        }
    }
    /**
     * Shares the same TrackerManager, so creating this object also creates the manager.
     */
    private val trackerController = lazy { StoredEventsSync(getTrackerManager()) }

    private val telemetryTrigger = TelemetryHandler(triggerTelemetry)

    /**
     * Starts as NotAvailable; only updateState and setFirmwareVersion write it afterwards.
     */
    private val mutableState = MutableStateFlow<ConnectionState>(
        ConnectionState.NotAvailable(
            DeviceType.PacificTrack
        )
    )
    /**
     * Read-only view handed out by getState so callers cannot push states.
     */
    private val state: StateFlow<ConnectionState> = mutableState

    /**
     * Override a starts the sync; b and d report Disconnected, c reports Connected, e reports
     * Connecting, and f only logs.
     */
    private val connectionObserver: b = object : b {
        override fun a(device: BluetoothDevice) {
            logInfo("onDeviceReady")
            // This is the only caller of syncTracker, so the requests are sent again each time
            // this override fires.
            syncTracker()
        }

        override fun b(device: BluetoothDevice, reason: Int) {
            logInfo("onDeviceFailedToConnect reason -> $reason")
            // A failed attempt gives the same Disconnected state as a dropped link, so it also
            // resets the stored-events sync.
            updateState(ConnectionState.Disconnected(defaultProduct))
        }

        override fun c(device: BluetoothDevice) {
            logInfo("onDeviceConnected")

            updateState(ConnectionState.Connected(defaultProduct))
        }

        override fun d(device: BluetoothDevice, reason: Int) {
            logInfo("onDeviceDisconnected: reason -> $reason")
            updateState(ConnectionState.Disconnected(defaultProduct))

        }

        override fun e(device: BluetoothDevice) {
            logInfo("onDeviceConnecting")
            updateState(ConnectionState.Connecting(defaultProduct))

        }

        override fun f(device: BluetoothDevice) {
            logInfo("onDeviceDisconnecting")

        }
    }
    /**
     * Most responses are only logged. The stored-events count, stored and live telemetry, SPN
     * events and tracker info are the ones acted on.
     */
    private val trackerCallbacks: TrackerManagerCallbacks = object : TrackerManagerCallbacks {
        override fun onFileUpdateCompleted(source: String?) {
            logInfo("onFileUpdateCompleted $source,")
            sendFirmwareStatus(UpdateFirmwareStatus.Finish)
        }

        override fun onFileUpdateFailed(source: String?, error: TSError?) {
            logInfo("onFileUpdateFailed $source, $error")
            sendFirmwareStatus(UpdateFirmwareStatus.Fail)
        }

        override fun onFileUpdateProgress(source: String?, progress: Int) {
            logInfo("onFileUpdateProgress $source, $progress")
            sendFirmwareStatus(UpdateFirmwareStatus.InProgress, progress)
        }

        override fun onFileUpdateStarted(source: String?, detail: String?) {
            logInfo("onFileUpdateStarted $source, $detail")
            sendFirmwareStatus(UpdateFirmwareStatus.Start)
        }

        override fun onFwUpdated(source: String?, trackerInfo: TrackerInfo?) {
            logInfo("onFwUpdated $source, $trackerInfo")
        }

        override fun onFwUptodate(source: String?) {
            logInfo("onFwUptodate $source")
        }

        override fun onRequest(source: String?, spnEventRequest: SPNEventRequest?) {
            // A null request is dropped with no acknowledgement; otherwise the event is decoded
            // first and then acknowledged with its own mSen.
            spnEventRequest?.let {
                SpnTelemetryDecoder.dispatchSpnEvent(it)
                sendResponse(AckSPNEvent(0, it.mSen))
            }
        }

        override fun onRequest(source: String?, storedTelemetryEventRequest: StoredTelemetryEventRequest?) {
            // Stored events are not acknowledged here, and mTm is passed as null when the request
            // is null, so the sync object receives nullable input.
            trackerController.value.onTelemetryEvent(storedTelemetryEventRequest?.mTm)
        }

        override fun onRequest(source: String?, telemetryEventRequest: TelemetryEventRequest?) {
            telemetryEventRequest?.let {
                telemetryTrigger.onTelemetry(it)
                // The acknowledgement goes out only after the handler has taken the event.
                sendResponse(buildAckEvent(it.mTm))
            }

        }

        override fun onResponse(source: String?, clearDiagTroubleCodesResponse: ClearDiagTroubleCodesResponse?) {
            logInfo(
                "onResponse $source, $clearDiagTroubleCodesResponse ClearDiagTroubleCodesResponse"
            )
        }

        override fun onResponse(source: String?, clearStoredEventsResponse: ClearStoredEventsResponse?) {
            logInfo(
                "onResponse $source, $clearStoredEventsResponse ClearStoredEventsResponse"
            )
        }

        override fun onResponse(
            source: String?,
            configureSPNEventResponse: ConfigureSPNEventResponse?
        ) {
            logInfo(
                "onResponse $source, $configureSPNEventResponse ConfigureSPNEventResponse"
            )
        }

        override fun onResponse(source: String?, getDiagTroubleCodesResponse: GetDiagTroubleCodesResponse?) {
            logInfo(
                "onResponse $source, $getDiagTroubleCodesResponse GetDiagTroubleCodesResponse"
            )
        }

        override fun onResponse(source: String?, getStoredEventsCountResponse: GetStoredEventsCountResponse?) {
            // Forwarded as is, including null, to the sync object that tracks stored events.
            trackerController.value.onEventsCountResponse(getStoredEventsCountResponse)
        }

        override fun onResponse(source: String?, getSystemVarResponse: GetSystemVarResponse?) {
            logInfo(
                "onResponse $source, $getSystemVarResponse GetSystemVarResponse"
            )
        }

        override fun onResponse(source: String?, getTrackerInfoResponse: GetTrackerInfoResponse?) {
            logInfo("onResponse $source, $getTrackerInfoResponse GetTrackerInfoResponse.... " + getTrackerInfoResponse?.mTi?.mvi?.text)
            getTrackerInfoResponse?.let {
                // Only a product string containing "30" whose response holds the VIN key is
                // processed; other tracker info is ignored apart from the log line above.
                if (it.mTi.product.contains("30")) {
                    if (it.containsKey(BaseResponse.Key.VIN)) {

                        // Empty version text leaves the recorded firmware version unchanged.
                        if (it.mTi.mvi.text.isNotEmpty()) {
                            setFirmwareVersion(it.mTi.mvi.text)
                        }

                        // A missing VIN value becomes an empty string, which still overwrites
                        // lastMessage.
                        val value = it.getValue(BaseResponse.Key.VIN) ?: ""
                        telemetryTrigger.lastMessage = value
                        logDebug("GetTrackerInfoResponse GOT VIN $value")
                    }
                }
            }


        }

        override fun onResponse(source: String?, getVehicleInfoResponse: GetVehicleInfoResponse?) {
            logInfo(
                "onResponse $source, $getVehicleInfoResponse GetVehicleInfoResponse"
            )
        }

        override fun onResponse(source: String?, retrieveStoredEventsResponse: RetrieveStoredEventsResponse?) {
            logInfo(
                "onResponse $source, $retrieveStoredEventsResponse RetrieveStoredEventsResponse"
            )
        }

        override fun onResponse(source: String?, setSystemVarResponse: SetSystemVarResponse?) {
            logInfo(
                "onResponse $source, $setSystemVarResponse SetSystemVarResponse"
            )
        }

        override fun onVirtualDashboardUpdated(source: String?, list: List<Int>?) {
        }

    }


    /** Tells UpdateFirmwareDialog how the tracker's firmware update goes (progress in percent). */
    private fun sendFirmwareStatus(status: UpdateFirmwareStatus, progress: Int = -1) =
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(Const.ACTION_UPDATE_FIRMWARE_STATUS)
            .putExtra(Const.ARG_UPDATE_FIRMWARE_STATUS, status).putExtra(Const.ARG_UPDATE_FIRMWARE_PROGRESS, progress))

    private fun logInfo(msg: String) {
        Log.i("PacificWrapperV2]", "[PCF]: [${Thread.currentThread().id}]: $msg")
    }

    private fun logDebug(msg: String) {
        Log.d("PacificWrapperV2", "[PCF]: [${Thread.currentThread().id}]: $msg")
    }

    /**
     * Requests are sent one at a time in argument order with no per-request callbacks, so results
     * arrive only through trackerCallbacks.
     */
    private fun sendRequests(vararg requests: BaseRequest) {
        for (request in requests) {
            getTrackerManager().sendRequest(request, null, null)
        }
    }

    private fun sendResponse(response: BaseResponse) {
        getTrackerManager().sendResponse(response, null, null)
    }

    /**
     * The new state is published before the reset. Disconnected, Connecting and any other
     * non-Connected state clear the stored-events sync, while Connected keeps its progress. The
     * call also creates the controller and the manager if they do not exist yet.
     */
    private fun updateState(state: ConnectionState) {
        mutableState.value = state

        when (state) {

            is ConnectionState.Connected -> Unit

            else -> getTrackerController().reset()
        }
    }

    /**
     * GetTrackerInfo is answered in the tracker-info handler (firmware version and VIN), and
     * GetStoredEventsCount goes to the sync object. The two system-variable replies are only
     * logged, and the SPN requests follow after the four listed requests.
     */
    private fun syncTracker() {
        logDebug("syncTracker")

        sendRequests(
            GetTrackerInfo(),
            GetStoredEventsCount(),
            GetSystemVar(SystemVar.EVENTS_STORED),
            GetSystemVar(SystemVar.UART_STREAM_TOGGLE)
        )

        SpnRequestFactory.sendAll(getTrackerManager())
    }

    /**
     * The sequence number travels as text, so an event with mSeq 42 is acknowledged with "42" and
     * its formatted date time.
     */
    private fun buildAckEvent(telemetryEvent: TelemetryEvent): AckEvent {
        return AckEvent(0, telemetryEvent.mSeq.toString(), telemetryEvent.mDateTime.toDateString())
    }

    /**
     * The text is always written to DeviceSession.deviceName. It reaches the flow only if the
     * current state is Connected, so a reply that arrives in any other state leaves the flow
     * untouched.
     */
    private fun setFirmwareVersion(firmware: String) {
        DeviceSession.deviceName = firmware

        (mutableState.value as? ConnectionState.Connected)?.let {
            mutableState.value = it.copy(firmwareVersion = firmware)
        }

    }

    private fun logDebugWithThrowable(msg: String, throwable: Throwable?) {
        Log.d("PacificWrapperV2", "[PCF]: [${Thread.currentThread().id}]: $msg", throwable)
    }

    private fun getTrackerManager() = trackerManager.value

    /**
     * Uses the process-wide lifecycle scope, so a connect job is not tied to any one screen.
     */
    private fun getCoroutineScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    private fun getTrackerController() = trackerController.value

    /**
     * A second call while a connect is in progress is ignored rather than queued. Once the earlier
     * job has finished, a new call starts another attempt.
     */
    fun connect2(device: BluetoothDevice) {
        if (connectJob?.isActive == true) {
            logDebug("connect: connecting. Skip!")
            return
        }


        // Failures are only logged. The ConnectionState changes only when the observer reports an
        // event, not from this coroutine.
        connectJob = getCoroutineScope().launch(Dispatchers.IO) {
            logDebug("connect ${device.address}")
            runCatching {
                getTrackerManager()
                    .connect(device)
                    .r0()
            }.onFailure { e -> logDebugWithThrowable("connect", e) }
        }
    }

    /** Asks the firmware service whether the connected tracker has an update (a network call). */
    fun isUpdateAvailable(): Boolean = getTrackerManager().isUpdateAvailable(context)

    /**
     * Returns the manager's Int unchanged; this class reports firmware progress only from the
     * onFileUpdate callbacks.
     */
    fun update(): Int = getTrackerManager().update(context)

    /**
     * Runs on the caller's thread, unlike connect2. The Disconnected state is set only when the
     * observer reports the event.
     */
    fun disconnect2() {
        getTrackerManager()
            .disconnect()
            .k()
    }

    //client logic
    fun getState(): StateFlow<ConnectionState> = state
    /**
     * Reading this creates the sync object and the TrackerManager if they do not exist yet.
     */
    fun getStatus(): StateFlow<SyncState> = getTrackerController().state
    fun getTelemetryData(): StateFlow<EldDeviceData> = telemetryTrigger.values

    companion object {
        /**
         * Every ConnectionState this class emits carries this device type.
         */
        private val defaultProduct = DeviceType.PacificTrack
    }
}
