/*
 * Wraps the vendor ELD BLE manager: it connects to a device, turns the library's numeric
 * connection callbacks into the adapterState StateFlow, and routes each broadcast record. The
 * first ELD_DATA_RECORD that arrives while Connected runs performInit. performInit reads the
 * firmware version from the record's comma-separated text, republishes Connected and narrows the
 * subscription to buffered and cached records. When the cache reader reports Done, the recording
 * interval is set and every record type, the extra parameters and DTC data are enabled. From then
 * on each record fans out to the cache reader, stats collector, DTC reporter, engine debug
 * handling and dispatcher, and may raise a firmware-update prompt. Every transition to
 * Disconnected goes through setAdapterState, which saves a freeze frame and resets the per-session
 * flags.
 */
package app.bluetooth.vehicle

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.debug.AdapterPrefs
import app.debug.DeviceSession
import app.debug.DeviceType
import app.device.EldDeviceData
import app.device.describeAdapterState
import adapter.ConnectionState
import adapter.SyncState
import adapter.UpdateState
import com.sollaria.eldblelib.EldBleConnectionStateChangeCallback
import com.sollaria.eldblelib.EldBleDataCallback
import com.sollaria.eldblelib.EldBleError
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldDataRecord
import com.sollaria.eldblelib.EldDtcCallback
import com.sollaria.eldblelib.EldManager
import com.sollaria.eldblelib.EldParameterTypes
import vehicle2.DataSnapshot
import java.lang.reflect.Field
import java.util.EnumSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EldBleWrapper(private val context: Context, private val logger: MessageLogger?) {

    companion object {
        private val ADAPTER_TYPE = DeviceType.SollaRia
        /**
         * connect subscribes to only this type at first, so the initial records are live data
         * records that performInit can parse.
         */
        private val DATA_RECORD_TYPES = EnumSet.of(EldBroadcastTypes.ELD_DATA_RECORD)
        /**
         * Subscribed by performInit. The switch to ALL_RECORD_TYPES waits until observeCacheState
         * sees SyncState.Done.
         */
        private val CACHED_RECORD_TYPES = EnumSet.of(EldBroadcastTypes.ELD_BUFFER_RECORD, EldBroadcastTypes.ELD_CACHED_RECORD)
        private val ALL_RECORD_TYPES = EnumSet.of(EldBroadcastTypes.ELD_BUFFER_RECORD, EldBroadcastTypes.ELD_CACHED_RECORD, EldBroadcastTypes.ELD_DATA_RECORD,
                EldBroadcastTypes.ELD_FUEL_RECORD, EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD,
                EldBroadcastTypes.ELD_ENGINE_RECORD, EldBroadcastTypes.ELD_TRANSMISSION_RECORD)
        /**
         * One hour is 3,600,000 ms, which fits in Int. It is passed as the SetRecordingInterval
         * argument.
         */
        private val RECORDING_INTERVAL_MS = TimeUnit.HOURS.toMillis(1).toInt()
        /**
         * startWatchdog sends ResetBleWatchdog only when at least this many milliseconds have
         * passed since the last one it sent.
         */
        private val WATCHDOG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10)
    }

    private val eldManager by lazy { EldManager.GetEldManager(context, "123456789A") }
    private val commandSender = SollariaCmdManager(eldManager)
    private val cacheManager by lazy { RecordCacheReader(commandSender, logger) }
    private val firmwareUpdater by lazy { FirmwareUpdater(context, eldManager, logger) }
    /**
     * The collector is handed resetEld as a callback, so it can trigger the ResetEld command.
     */
    private val watchdog = VehicleStatsCollector { resetEld() }
    private val recordCache = EldRecordDispatcher()
    private val recordProcessor = DtcReporter()

    /**
     * Stays NotAvailable until connect moves it to Connecting. Every later change is made through
     * setAdapterState.
     */
    private val adapterStateFlow = MutableStateFlow<ConnectionState>(ConnectionState.NotAvailable(ADAPTER_TYPE))
    val adapterState: StateFlow<ConnectionState> = adapterStateFlow
    /**
     * A single thread runs each startWatchdog check-and-send one after another.
     */
    private val watchdogDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Becomes true only after the cached read is Done and subscribeToAllEvents has run. It gates
     * the firmware prompt, and onDeviceDisconnected clears it.
     */
    var isCachedReadDone = false
        private set
    val cacheState: StateFlow<SyncState> get() = cacheManager.state
    val firmwareUpdaterState: StateFlow<UpdateState> get() = firmwareUpdater.state
    val watchdogState: StateFlow<EldDeviceData> get() = watchdog.getDriverState()
    val watchdogDataState: StateFlow<EldDeviceData> get() = watchdog.getVehicleState()

    /**
     * Becomes true after a data record has passed through performInit in the current session.
     * onDeviceDisconnected resets it.
     */
    @Volatile
    private var initialized = false

    /**
     * Held true while performInit runs, so that a second record cannot start another init at the
     * same time.
     */
    @Volatile
    private var initInProgress = false

    /**
     * When set, the next record after init retries setRecordingInterval.
     */
    @Volatile
    private var recordingIntervalFailed = false

    /**
     * Set by performInit when the firmware differs from targetFirmwareVersion. Cleared once the
     * prompt is raised or the device disconnects.
     */
    @Volatile
    private var firmwareUpdatePending = false

    /**
     * When set, the next record after init retries trySetTime.
     */
    @Volatile
    private var setTimeFailed = false

    private var firmwareUpdateDeclined = false
    /**
     * -1 means the last field of the init record was not an integer.
     */
    private var firmwareVersion = -1
    private var firmwareVersionText = ""
    private var targetFirmwareVersion: Int = 349
    private var deviceAddress = ""
    /**
     * -1 means no watchdog reset has been sent this session, so the next record sends one at once.
     */
    private var watchdogTime = -1L
    /**
     * -1 means the next qualifying record requests debug data immediately (see
     * requestDebugDataIfDue).
     */
    private var lastDebugRequestTime = -1L

    /**
     * Process-wide scope: the collectors started in init and the watchdog jobs are tied to the
     * process lifecycle, not to this object.
     */
    private val lifecycleScope: CoroutineScope
        get() = ProcessLifecycleOwner.get().lifecycleScope

    private val isEngineDataEnabled get() = AdapterPrefs.isDiagnosticMode
    private val isFirmwareAutoUpdateOn get() = AdapterPrefs.isAutoUpdateFirmware

    private val dataCallback = object : EldBleDataCallback {
        override fun OnDataRecord(dataRec: EldBroadcast?, recordType: EldBroadcastTypes?) {
            // The telemetry cache and sensor store receive every record, even those dropped below
            // for lack of a connection.
            TelemetryCache.update(deviceAddress, dataRec)
            watchdog.forwardToSensorStore(dataRec)
            if (adapterState.value !is ConnectionState.Connected) {
                log("OnDataRecord: skipping due to no connection!")
                return
            }
            if (!initialized) {
                performInit(dataRec, recordType)
                // Set true only when this record was an EldDataRecord of type ELD_DATA_RECORD and
                // performInit has finished. A null or other record leaves init pending for the
                // next one.
                initialized = !initInProgress && recordType == EldBroadcastTypes.ELD_DATA_RECORD &&
                        dataRec is EldDataRecord
            } else {
                // These retries run before the fan-out, so a failed time or interval command is
                // re-sent on each record until it succeeds.
                if (setTimeFailed) trySetTime()
                if (recordingIntervalFailed) setRecordingInterval()

                cacheManager.onRecord(dataRec, recordType)
                watchdog.handleRecord(dataRec, recordType)
                recordProcessor.onBroadcast(dataRec, recordType, deviceAddress)
                handleEngineRecord(dataRec, recordType)
                recordCache.dispatch(dataRec, recordType)
                // Called for every record, so the prompt appears on the first record on which all
                // of its conditions hold.
                maybeUpdateFirmware()
            }
            // Runs for each record that reaches this point, including records handled before init.
            startWatchdog()
        }
    }

    private fun maybeUpdateFirmware() {
        // The prompt needs a pending update that has not been declined, a finished cached read,
        // and a driver-state speed of exactly 0.0.
        if (!firmwareUpdateDeclined && firmwareUpdatePending && isCachedReadDone
            && watchdogState.value.speed == 0.0) {
                notifyFirmwareUpdateAvailable()
            }
    }

    /**
     * State values other than 0 and 2 are logged but leave adapterState unchanged.
     */
    private val connectionCallback = EldBleConnectionStateChangeCallback { newState ->
        log("onConnectionStateChange: ${describeAdapterState(newState)}")
        when (newState) {
            // BLE disconnected
            0 -> {
                commandSender.stop()
                setAdapterState(ConnectionState.Disconnected(ADAPTER_TYPE))
            }

            // BLE connected
            2 -> {
                commandSender.start()
                setAdapterState(ConnectionState.Connected(ADAPTER_TYPE))
            }
        }
    }

    /**
     * Passed to EnableDTCData in subscribeToAllEvents. It only logs, after the base handler has
     * run.
     */
    private val dtcCallback = object : EldDtcCallback() {
        override fun onDtcDetected(status: String?, jsonString: String?) {
            super.onDtcDetected(status, jsonString)
            log("onDtcDetected: $status -> $jsonString")
        }
    }

    /**
     * Both collectors start at construction and keep running on the process scope.
     */
    init {
        observeCacheState()
        observeFirmwareUpdater()
    }

    private fun observeCacheState() {
        lifecycleScope.launch {
            // collectLatest cancels the running block when a new state arrives, even during the
            // 1.5 s delay. isCachedReadDone is then still false, so a later Done repeats the
            // sequence.
            cacheState.collectLatest { state ->
                when (state) {
                    is SyncState.Done -> {
                        // Guards against repeated Done emissions within one session.
                        // onDeviceDisconnected clears the flag so the next session runs it again.
                        if (!isCachedReadDone) {
                            log("done reading cached events ${state.records.size}")
                            setRecordingInterval()
                            log("wait 1.5 sec")
                            delay(1500)
                            subscribeToAllEvents()
                            isCachedReadDone = true
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    private fun observeFirmwareUpdater() {
        lifecycleScope.launch {
            firmwareUpdaterState.collectLatest { state ->
                log("observeFirmwareUpdater: $state")
                // A Cancelled update state ends the BLE session through the normal disconnect
                // path.
                if (state is UpdateState.Cancelled) {
                    log("observeFirmwareUpdater: disconnecting due to firmware update timeout!")
                    disconnect()
                }
            }
        }
    }

    /**
     * Returns the error unchanged. The local state is corrected only when the library reports
     * ELD_NOT_CONNECTED while adapterState still reads Connected.
     */
    private fun checkDisconnected(error: EldBleError): EldBleError {
        if (error == EldBleError.ELD_NOT_CONNECTED
            && adapterStateFlow.value is ConnectionState.Connected) {
            log("checkDisconnected: Local state fixed (Disconnected). " +
                    "Was ${adapterStateFlow.value}")
            // This goes through setAdapterState, so the onDeviceDisconnected reset runs on this
            // path as well.
            setAdapterState(ConnectionState.Disconnected(ADAPTER_TYPE))
        }
        return error
    }

    private fun checkManagerConnectionState() {
        // Reads the library's internal manager state, which has no public getter
        val field: Field? = eldManager.javaClass.getDeclaredField("managerState").apply {
            isAccessible = true
        }
        // The field value's toString is compared with the literal "MANAGER_DISCONNECTED". Any
        // other value leaves adapterState alone.
        val state = field?.get(eldManager)?.toString()
        val isErrorState = state == "MANAGER_DISCONNECTED"
        if (isErrorState && adapterState.value is ConnectionState.Connected) {
            // This goes through setAdapterState as well, so the session flags are reset and the
            // freeze frame check runs.
            setAdapterState(ConnectionState.Disconnected(ADAPTER_TYPE))
            log("checkManagerConnectionState: $state")
        }
    }

    /**
     * Only for firmware 317 and above. Fields 9 and 10 of the split init record are checked. For
     * example, a list of 10 items gives an empty time2, which triggers trySetTime. Exceptions are
     * logged, not rethrown.
     */
    private fun verifyTime(firmware: Int, dataList: List<String>) {
        if (firmware >= 317) {
            val res = runCatching {
                val time1 = dataList.getOrNull(9) ?: ""
                val time2 = dataList.getOrNull(10) ?: ""
                log("verifyTime: time1 $time1")
                log("verifyTime: time2 $time2")
                if (time1.isEmpty() || time2.isEmpty()) {
                    log("verifyTime: setting time!")
                    trySetTime()
                }
            }
            log("verifyTime: without exception? ${res.isSuccess}")
            if (res.isFailure) {
                log("verifyTime: Failure ${res.exceptionOrNull()}")
            }
        }
    }

    private fun enableAdditionalParams(vararg type: EldParameterTypes) {
        // Each parameter type is sent in its own runCatching, so one failure does not stop the
        // rest.
        type.forEach {
            val result = runCatching {
                commandSender.sendCommand(SollariaCmdManager.CmdType.EnableAdditionalParameters, it)
            }
            log("enableAdditionalParams -> $it -> Is Success -> ${result.isSuccess}")
            if (result.isFailure) {
                log("enableAdditionalParams: failure: ${result.exceptionOrNull()}")
            }
        }
    }

    private fun notifyFirmwareUpdateAvailable() {
        synchronized(this) {
            synchronized(this) {
                log("notifyFirmwareUpdateAvailable!")
                // Clearing the pending flag before publishing keeps maybeUpdateFirmware from
                // raising the prompt again on later records.
                firmwareUpdatePending = false
                firmwareUpdater.release()

                // The prompt is carried as confirmFirmwareUpdate on a copy of the Connected state.
                // Any other state is left unchanged.
                adapterState.value.let { state ->
                    if (state is ConnectionState.Connected) {
                        setAdapterState(state.copy(confirmFirmwareUpdate = true))
                    }
                }
            }
        }
    }

    private fun onDeviceDisconnected() {
        val data = DataSnapshot
        log("DEVICE_DISCONNECTED: o: ${data.odometerValue}, e: ${data.engineHoursValue}, " +
                "spd: ${data.odometerSpd}")
        // A freeze frame is saved only when odometer speed and odometer are positive and engine
        // hours are non-negative. For example, odometerSpd 0.0 skips the save, but the resets
        // below still run.
        if (data.odometerSpd > 0.0 && data.odometerValue > 0.0 && data.engineHoursValue >= 0.0) {
            AdapterPrefs.isFreezeFrameLastStatus = true
            AdapterPrefs.saveFreezeFrame(DateTime.now(DateTimeZone.UTC).millis,
                hoursInfo = data.hoursInfo, odometerKm = data.odometerValue.toFloat(),
                engineHours = data.engineHoursValue.toFloat())
        }
        // These resets make the next session start over with watchdog, init, cached read and
        // firmware checks, using the default target version.
        watchdogTime = -1
        targetFirmwareVersion = 349
        isCachedReadDone = false
        initialized = false
        initInProgress = false
        firmwareUpdateDeclined = false
        cacheManager.stop()
        firmwareUpdatePending = false
    }

    private fun performInit(dataRec: EldBroadcast?, recordType: EldBroadcastTypes?) {
        // Only ELD_DATA_RECORD triggers init, and never while another init is running.
        if (initInProgress || recordType != EldBroadcastTypes.ELD_DATA_RECORD) {
            return
        }

        if (dataRec == null || dataRec !is EldDataRecord) {
            log("performInit: Null record")
            return
        }

        initInProgress = true
        // For example, "Data: a,b,317" gives ["a","b","317"], so the version is 317. A null or
        // empty string gives [""], so the text is "" and the version is -1.
        val dataList = (dataRec.broadcastString ?: "").replace("Data:", "").trim().split(",")
        firmwareVersionText = dataList.getOrNull(dataList.size - 1) ?: ""
        firmwareVersion = firmwareVersionText.toIntOrNull() ?: -1
        log("performInit: firmware $firmwareVersion, isFirmwareAutoUpdateOn " +
                "$isFirmwareAutoUpdateOn, userDeclinedFirmwareUpdate $firmwareUpdateDeclined")

        val isPortReset = firmwareVersion == -1
        // DeviceSession.connected is true only when the version could not be parsed.
        DeviceSession.connected = isPortReset
        DeviceSession.deviceName = firmwareVersionText

        // An update is marked pending only when auto-update is on, the user has not declined, the
        // version is positive, and it differs from the target (349 unless updateFirmware changed
        // it).
        if (isFirmwareAutoUpdateOn && !firmwareUpdateDeclined && firmwareVersion > 0 &&
            firmwareVersion != targetFirmwareVersion) {
                log("performInit: need to update Firmware")
                firmwareUpdatePending = true
            }
        log("performInit: NO need for Firmware update")
        // Published even when already Connected, so that the state carries the firmware text.
        setAdapterState(ConnectionState.Connected(
            ADAPTER_TYPE, firmwareVersionText
        ))
        verifyTime(firmwareVersion, dataList)
        updateSubscribedRecordTypes(CACHED_RECORD_TYPES)
        // Cleared last, so the initialized check in OnDataRecord becomes true only after every
        // step above has run.
        initInProgress = false
    }

    private fun startWatchdog() {
        lifecycleScope.launch(watchdogDispatcher) {
            // The time comparison and the update run on the single watchdog thread, which keeps
            // them in order across records.
            if (watchdogTime == -1L || System.currentTimeMillis() - watchdogTime >= WATCHDOG_TIMEOUT_MS) {
                log("resetWatchDog: start")
                commandSender.sendCommand(SollariaCmdManager.CmdType.ResetBleWatchdog)
                watchdogTime = System.currentTimeMillis()
            }
        }
    }

    private fun handleEngineRecord(record: EldBroadcast?, type: EldBroadcastTypes?) {
        // Active only in diagnostic mode and only for live data records. Movement (rpm or speed
        // above 0) may request debug data.
        if (isEngineDataEnabled && type == EldBroadcastTypes.ELD_DATA_RECORD
            && record is EldDataRecord) {
            if (record.rpm > 0.0 || record.speed > 0.0) {
                requestDebugDataIfDue()
            } else if (record.rpm == 0.0) {
                // With the engine stopped, the timer resets, so the next movement requests debug
                // data right away.
                lastDebugRequestTime = -1
            }
        }
    }

    private fun requestDebugDataIfDue() {
        val hour = TimeUnit.HOURS.toMillis(1)
        // The first request backdates the timestamp by one hour and 15 s and returns true. After
        // that, the threshold is one hour. For example, after a request at 10:00:00 the next is
        // allowed at 11:00:00.
        val shouldRequestDebugData = when (lastDebugRequestTime) {
            -1L -> {
                val extra = TimeUnit.SECONDS.toMillis(15).toInt()
                lastDebugRequestTime = System.currentTimeMillis() - hour - extra
                true
            }

            else -> {
                (lastDebugRequestTime + hour) <= System.currentTimeMillis()
            }
        }

        if (shouldRequestDebugData) {
            lastDebugRequestTime = System.currentTimeMillis()
            commandSender.sendCommand(SollariaCmdManager.CmdType.RequestDebugData)
        }
    }

    private fun setAdapterState(state: ConnectionState) {
        // The reset runs before the flow changes, so collectors that see Disconnected already see
        // the cleared session flags. It also runs when the state was already Disconnected.
        if (state is ConnectionState.Disconnected) onDeviceDisconnected()

        adapterStateFlow.value = state
        log("setAdapterState: $state")
    }

    private fun subscribeToAllEvents() {
        log("subscribeToAllEvents")
        updateSubscribedRecordTypes(ALL_RECORD_TYPES)
        // These are sent only after the subscription update, one per parameter type.
        enableAdditionalParams(
            EldParameterTypes.FUEL_PARAMETERS,
            EldParameterTypes.ENGINE_PARAMETERS,
            EldParameterTypes.TRANSMISSION_PARAMETERS,
            EldParameterTypes.DIAGNOSTIC_PARAMETERS
        )
        val dtcResult = runCatching {
            // A NOT_CONNECTED result here also corrects a stale Connected state. Exceptions are
            // captured and logged.
            checkDisconnected(eldManager.EnableDTCData(dtcCallback))
        }
        log("subscribeToAllRecords: dtcResult: ${dtcResult.toString()}")
    }

    private fun log(msg: String) {
        logger?.log("SollariaWrapperV2: $msg")
    }

    private fun resetEld() {
        commandSender.sendCommand(SollariaCmdManager.CmdType.ResetEld)
    }

    private fun setRecordingInterval() {
        val result = runCatching {
            commandSender.sendCommand(SollariaCmdManager.CmdType.SetRecordingInterval,
                RECORDING_INTERVAL_MS)
        }
        log("setRecordingInterval: without exception ${result.isSuccess}")
        // Stores the outcome so OnDataRecord retries on each record until a send succeeds.
        recordingIntervalFailed = result.isFailure
        if (result.isFailure) {
            log("setRecordingInterval: failure ${result.exceptionOrNull()}")
        }
    }

    private fun trySetTime() {
        // Below firmware 317 nothing is sent, and setTimeFailed keeps its previous value.
        if (firmwareVersion >= 317) {
            val result = runCatching {
                commandSender.sendCommand(SollariaCmdManager.CmdType.SetTime)
            }
            setTimeFailed = result.isFailure
            if (result.isFailure) {
                log("trySetTime: exception ${result.exceptionOrNull()}")
            }
        }
    }

    private fun updateSubscribedRecordTypes(types: EnumSet<EldBroadcastTypes>) {
        val status = runCatching {
            commandSender.sendCommand(
                SollariaCmdManager.CmdType.UpdateSubscribedRecordTypes,
                types
            )
        }
        // The outcome is only logged; neither init nor subscribeToAllEvents retries it.
        log("updateSubscribedRecordTypes: Success? ${status.isSuccess}")
    }

    fun cancelFirmwareUpdate() {
        firmwareUpdater.release()
    }

    fun confirmFirmwareAutoUpdate() {
        log("confirmFirmwareAutoUpdate")
        // Uses the current target, which is 349 unless updateFirmware set another version this
        // session.
        updateFirmware(targetFirmwareVersion)
    }

    fun connect(device: BluetoothDevice) {
        // Corrects a stale Connected state from the library's internal state before the early
        // return below.
        checkManagerConnectionState()
        if (adapterState.value is ConnectionState.Connected) {
            log("connect: skip. Connected")
            return
        }

        // For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", the key passed to
        // TelemetryCache and the DTC reporter.
        deviceAddress = device.address.replace(":", "")
        log("connect: ${device.name}: ${device.address}")
        setAdapterState(ConnectionState.Connecting(ADAPTER_TYPE))

        log("connect: call ConnectToEld")
        val status = eldManager.ConnectToEld(dataCallback, DATA_RECORD_TYPES,
            connectionCallback, device)

        log("connect: status: $status")
        // The watchdog-disconnect command is sent only when ConnectToEld failed while the state
        // already reads Connected. If it failed while still Connecting, the state goes back to
        // Disconnected.
        if (status != EldBleError.SUCCESS && adapterState.value is ConnectionState.Connected) {
            commandSender.sendCommand(SollariaCmdManager.CmdType.ResetBleWatchdogDisconnect)
        } else if (status != EldBleError.SUCCESS && adapterState.value is ConnectionState.Connecting) {
            setAdapterState(ConnectionState.Disconnected(ADAPTER_TYPE))
        }
    }

    fun declineFirmwareAutoUpdate() {
        log("declineFirmwareAutoUpdate")
        // The flag blocks both maybeUpdateFirmware and new pending updates in performInit until
        // the device disconnects.
        initInProgress = false
        firmwareUpdateDeclined = true
        adapterState.value.let { state ->
            if (state is ConnectionState.Connected) {
                setAdapterState(state.copy(confirmFirmwareUpdate = false))
            }
        }
    }

    fun disconnect() {
        checkManagerConnectionState()
        if (adapterState.value is ConnectionState.Disconnected) {
            log("disconnect: already disconnected!")
            return
        }

        // The state moves to Disconnected only if sending the command did not throw. After a
        // failure it stays as it was.
        runCatching {
            commandSender.sendCommand(SollariaCmdManager.CmdType.ResetBleWatchdogDisconnect)
        }.onFailure { error ->
            log("disconnect: $error")
        }.onSuccess {
            setAdapterState(ConnectionState.Disconnected(ADAPTER_TYPE))
        }
    }

    fun setEngineHours(hours: Int): Result<Boolean> {
        // Returns success(true) once sendCommand returns. An exception from sendCommand propagates
        // to the caller.
        commandSender.sendCommand(SollariaCmdManager.CmdType.SetEngineHours, hours)
        return Result.success(true)
    }

    fun setOdometer(miles: Int): Result<Boolean> {
        // miles to kilometers
        val km = (miles * 1.609344f).roundToInt()
        // The value is rounded to the nearest kilometer. For example, 100 miles gives 160.9344,
        // which is sent as 161.
        commandSender.sendCommand(SollariaCmdManager.CmdType.SetOdometer, km)
        return Result.success(true)
    }

    fun updateFirmware(version: Int) {
        // Non-positive versions are ignored. The update starts only while Connected, and the
        // stored target becomes the version that later performInit checks compare against.
        if (version <= 0) return

        adapterState.value.let {
            if (it is ConnectionState.Connected) {
                targetFirmwareVersion = version
                firmwareUpdater.updateFirmware(version)
                setAdapterState(it.copy(confirmFirmwareUpdate = false))
            } else {
                log("updateFirmware: adapter not connected!")
            }
        }
    }
}
