/*
 * Owns the device link for the signed-in session. Companion commands arrive as start intents, and
 * onStartCommand either runs them or starts a scan. onCreate registers this service as the
 * listener of every device provider and builds the scanner. When the scanner hands over a device,
 * its type goes into DeviceSession and the provider of that type connects. Providers then report
 * states, values and records back through the callback interfaces below. Every state passes
 * through setState, which updates the shared currentDeviceState. onDestroy stops the provider of
 * the last device type and publishes NA.
 */
package com.ut.eld.services

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bluetooth.scan.BleScanner
import app.debug.AdapterPrefs
import app.debug.ConnectionState
import app.debug.DeviceCallback
import app.debug.DeviceEventListener
import app.debug.DeviceSession
import app.debug.DeviceType
import app.device.RecentBluetoothDevice
import app.eld.connection.RenteDexDeviceManager
import app.eld.connection.TruckUnits
import app.eld3.DeviceLocationInfo
import app.eld3.DeviceRecord
import app.eld4.EventType
import app.state2.AppState
import app.wireless.WirelessProvider
import com.rentedex.api.Truck
import com.ut.eld.App
import com.ut.eld.data.repository.MacRepo
import com.ut.eld.shared.Const
import com.ut.eld.view.Loggable
import executor.AppExecutors
import records.EldRecord
import telematics2.TelematicModel
import vehicle2.PowerState
import vehicle2.VehicleListener

/**
 * Runs the ELD devices while a driver is signed in: the scanner finds a supported device, the
 * device family's provider connects to it, and this service publishes the connection state and
 * hands the device's values and records on to the app.
 */
class DevicesService : Service(), DeviceEventListener, DeviceCallback, VehicleListener, Loggable {

    companion object {
        /**
         * Extras and command codes of the start intents built by command; an intent without
         * ARG_COMMAND reads as 0, a plain start.
         */
        private const val ARG_COMMAND = "com.ut.eld.devices.command"
        private const val CMD_RESTART_BLE = 1
        private const val CMD_DELETE_RECORDS = 2
        private const val CMD_CONFIRM_FIRMWARE = 3
        private const val POLL_INTERVAL_MS = 1000L

        /**
         * True between onCreate and onDestroy; the records and firmware commands check it so they
         * never create the service just to deliver a command.
         */
        private var running = false

        /** Set while the app itself is being updated; no scan is started meanwhile. */
        @JvmStatic
        @Volatile
        var isUpdating = false

        /**
         * Written only through setState; volatile so that reads on other threads see the latest
         * state.
         */
        @JvmStatic
        @Volatile
        var currentDeviceState: ConnectionState = ConnectionState.NA
            private set

        @JvmStatic
        fun startService(context: Context) {
            context.startService(Intent(context, DevicesService::class.java))
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, DevicesService::class.java))
        }

        @JvmStatic
        fun restart(context: Context) {
            stop(context)
            startService(context)
        }

        /**
         * Has no running check, so it also starts a stopped service; onStartCommand handles
         * CMD_RESTART_BLE in its else branch, as a scan start subject to startScan's checks.
         */
        @JvmStatic
        fun restartBle(context: Context) = command(context, CMD_RESTART_BLE, false)

        /** EldRecordsService has logged the RenteDex records: they can be deleted on the adapter. */
        @JvmStatic
        fun onEldRecordsProcessed(context: Context) {
            if (running) command(context, CMD_DELETE_RECORDS, false)
        }

        /** The HOS calculations stopped (sign-out): the devices stop with them. */
        @JvmStatic
        fun onCalculationsStopped(context: Context) = stop(context)

        @JvmStatic
        fun updateFirmware(context: Context, isConfirmed: Boolean) {
            if (running) command(context, CMD_CONFIRM_FIRMWARE, isConfirmed)
        }

        private fun command(context: Context, cmd: Int, flag: Boolean) {
            // Every command carries the flag extra, but only CMD_CONFIRM_FIRMWARE reads it.
            context.startService(Intent(context, DevicesService::class.java)
                .putExtra(ARG_COMMAND, cmd)
                .putExtra(Const.ARG_UPDATE_FIRMWARE_CONFIRMATION, flag))
        }
    }

    private val app: App get() = App.getInstance()
    private var scanner: BleScanner? = null
    private val wirelessProvider = WirelessProvider()
    private var renteDex: RenteDexDeviceManager? = null
    private val handler = Handler(Looper.getMainLooper())

    /** While RenteDex is the device: a dropped link is reconnected and stale truck data requested again. */
    private val renteDexPoller: Runnable = object : Runnable {
        // Reposts itself each second only while renteDex is set; once stopProviders clears it, the
        // next run does nothing and the loop ends. Inside run the receiver is the manager, which
        // is why the poller is referenced through DevicesService.
        override fun run() {
            renteDex?.run {
                reconnect()
                checkTruckDataTimeout()
                handler.postDelayed(this@DevicesService.renteDexPoller, POLL_INTERVAL_MS)
            }
        }
    }

    /**
     * Started only; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // No scan starts here; scanning starts in onStartCommand, which runs for every start
        // request.
        running = true
        app.pacificProvider.telemetryListener = this
        app.pacificProvider.uiCallback = this
        app.sollaRiaProvider.setStateCallback(this)
        app.sollaRiaProvider.setWrapperListener(this)
        wirelessProvider.init(this, this, this)
        // The last argument is read on each call, so the scanner gets the current signal strength,
        // not the value at creation.
        scanner = BleScanner(this, app.eldBluetoothManager, app.bluetoothScanResultsRepository, this) {
            app.signalStrengthUseCase.signalStrengthObservable.value
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent and a plain start carries no command; both fall
        // into the else branch and start a scan, as CMD_RESTART_BLE does.
        when (intent?.getIntExtra(ARG_COMMAND, 0)) {
            CMD_DELETE_RECORDS -> renteDex?.deleteEldRecords()
            CMD_CONFIRM_FIRMWARE -> confirmFirmware(intent?.getBooleanExtra(Const.ARG_UPDATE_FIRMWARE_CONFIRMATION, false) == true)
            else -> startScan(BleScanner.ScanReason.Na)
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        // Cleared first, so companion commands stop reaching this instance while it shuts down.
        running = false
        // The scanner is destroyed before the providers stop, so no new device can be handed over
        // during teardown.
        scanner?.destroy()
        scanner = null
        stopProviders()
        app.pacificProvider.telemetryListener = null
        app.pacificProvider.uiCallback = null
        app.sollaRiaProvider.release()
        // Publishing NA last also stops the engine-state logging inside setState.
        setState(ConnectionState.NA)
        super.onDestroy()
    }

    private fun startScan(reason: BleScanner.ScanReason) {
        if (isUpdating) {
            log("startScan: app update running, skip")
            return
        }
        // A scan is started only while no device is connected or being connected.
        if (currentDeviceState == ConnectionState.Connected || currentDeviceState == ConnectionState.Connecting ||
            currentDeviceState == ConnectionState.EldRecordsRetrieval) return
        // EldRecordsRetrieval blocks a scan too, so no scan runs while records are being read
        // back.
        scanner?.start(reason)
    }

    private fun stopProviders() {
        // Dispatches on the type of the last connected device; renteDex is cleared whatever the
        // type, which also ends the poller.
        when (DeviceSession.deviceType) {
            DeviceType.PacificTrack -> app.pacificProvider.stopTelemetry()
            DeviceType.SollaRia -> app.sollaRiaProvider.stop()
            DeviceType.WirelessLink -> wirelessProvider.stop()
            // The adapter records on its own until the next connect reads its records back.
            DeviceType.RenteDex -> renteDex?.run { setStateListener(null); requestEldStart() }
            DeviceType.None -> Unit
        }
        renteDex = null
    }

    private fun confirmFirmware(isConfirmed: Boolean) {
        when (DeviceSession.deviceType) {
            DeviceType.PacificTrack -> app.pacificProvider.onConfirmationChanged(isConfirmed)
            DeviceType.SollaRia -> app.sollaRiaProvider.setConfirmed(isConfirmed)
            else -> log("confirmFirmware: no firmware update for ${DeviceSession.deviceType}")
        }
    }

    /** Publishes the state to the screens (BluetoothPolicy's flow and the device state broadcast). */
    private fun setState(state: ConnectionState) {
        // A repeated state returns early, so each change is published once; the field is set
        // before anyone is told, so listeners that read currentDeviceState see the new state.
        if (currentDeviceState == state) return
        currentDeviceState = state
        log("state: $state (${DeviceSession.deviceType})")
        app.eldBluetoothManager.setConnectionState(state)
        app.eldDevicesListener?.onDeviceStateChanged(state)
        app.mdEventsManager.updateConnectionState(state)
        // Engine-state logging runs from Connected until Disconnected or NA; Scanning, Connecting
        // and EldRecordsRetrieval leave it as it is.
        if (state == ConnectionState.Connected) app.logEngineStateUseCase.start()
        if (state == ConnectionState.Disconnected || state == ConnectionState.NA) app.logEngineStateUseCase.stop()
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(Const.ACTION_DEVICE_STATE).putExtra(Const.ARG_DEVICE_STATE, state))
    }

    // region DeviceEventListener (scanner)

    /** BleScanner calls this only when the pinned device has stayed unseen for 5 minutes. */
    override fun onScanStarted() {
        setState(ConnectionState.Scanning)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Const.ACTION_DEVICE_UNAVAILABLE))
    }

    override fun onDeviceConnected(device: RecentBluetoothDevice, type: DeviceType) {
        // The type is stored first because stopProviders and confirmFirmware dispatch on it.
        DeviceSession.deviceType = type
        // Connecting, not Connected: the provider, or for RenteDex the manager's state listener,
        // reports Connected later.
        setState(ConnectionState.Connecting)
        val bluetoothDevice: BluetoothDevice = device.device
        MacRepo.saveMac(app, bluetoothDevice.address)
        when (type) {
            DeviceType.PacificTrack -> app.pacificProvider.connectDevice(bluetoothDevice)
            DeviceType.SollaRia -> app.sollaRiaProvider.start(bluetoothDevice)
            DeviceType.WirelessLink -> wirelessProvider.start(bluetoothDevice)
            DeviceType.RenteDex -> renteDex = RenteDexDeviceManager(this, false).also { manager ->
                manager.setStateListener { state -> setState(state) }
                manager.setRecordsListener(object : RenteDexDeviceManager.RecordsListener {
                    override fun onRecordsReady(records: ArrayList<DeviceRecord>) = onRecords(records)
                    override fun onRecordsCleared() = log("RenteDex records cleared")
                })
                // Truck holds km/h, metres and hours; the app takes mph and miles (see VehicleListener below).
                manager.setDataListener(object : RenteDexDeviceManager.DataListener {
                    // Each value goes through the same VehicleListener methods the other providers
                    // call, so RenteDex data takes the same path.
                    override fun onDataChanged() {
                        onRpm(TruckUnits.getRpm())
                        onSpeed(TruckUnits.getSpeed() * TruckUnits.kmToMiles())
                        onOdometer(TruckUnits.getOdometer() * TruckUnits.metersToMiles())
                        onEngineHours(TruckUnits.getTotalHours())
                        onInfo(Truck.VIN)
                    }
                    override fun onEngineStateChanged(newState: Boolean) =
                        onPowerState(if (newState) PowerState.PowerOn else PowerState.PowerOff)
                })
                manager.connect(false)
                // Removing first keeps a single poll loop when a RenteDex device connects again.
                handler.removeCallbacks(renteDexPoller)
                handler.postDelayed(renteDexPoller, POLL_INTERVAL_MS)
            }
            // With no supported type, the connect attempt ends as Disconnected.
            DeviceType.None -> setState(ConnectionState.Disconnected)
        }
    }

    /**
     * Scanner-side disconnect; the provider-side overload further down can also start a new scan.
     */
    override fun onDeviceDisconnected() = setState(ConnectionState.Disconnected)

    // BleScanner calls these from inside start() and restarts its scan itself (wait loop,
    // Bluetooth state observer): starting it again here would recurse.
    override fun onConnectionFailed() = setState(ConnectionState.Disconnected)

    override fun onConnectionTimeout() = setState(ConnectionState.Disconnected)

    // endregion

    // region DeviceCallback (providers)

    override fun onDeviceFound(device: DeviceType?) = setState(ConnectionState.Connecting)

    /** The device stopped: lost (a new scan follows) or stopped on purpose. */
    override fun onDeviceDisconnected(device: DeviceType?, isNeedReconnect: Boolean) {
        // Disconnected must be set first, because startScan refuses while the state is Connected
        // or Connecting, which would skip the reconnect scan.
        setState(ConnectionState.Disconnected)
        if (isNeedReconnect) startScan(BleScanner.ScanReason.DeviceDisconnected)
    }

    /** The providers report a connected device through this one. */
    override fun onDeviceConnected(device: DeviceType?) {
        // Connected also starts the engine-state logging inside setState.
        setState(ConnectionState.Connected)
        // A connected PacificTrack is checked for a firmware update (a call to its firmware service)
        if (device == DeviceType.PacificTrack) AppExecutors.networkIO.execute(::offerPacificFirmware)
    }

    /** The offer goes to MainActivity's UpdateFirmwareDialog; its Update comes back as CMD_CONFIRM_FIRMWARE. */
    private fun offerPacificFirmware() {
        // Runs on networkIO; any exception is logged and counted as no update.
        val isAvailable = runCatching { app.pacificProvider.isUpdateAvailable() }
            .onFailure { log("isUpdateAvailable: $it") }.getOrDefault(false)
        if (!isAvailable) return
        // The flag is stored before the broadcast, so the receiver can already read it.
        AdapterPrefs.setHasFirmwareUpdate(true)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Const.ACTION_UPDATE_FIRMWARE_SHOW))
    }

    // endregion

    // region VehicleListener (values and records)

    override fun onProgress(count: Int, progress: Int) {
        // Each progress call sets EldRecordsRetrieval again, which blocks scans; setState's dedup
        // keeps the state broadcast to one, while progress is broadcast every time.
        setState(ConnectionState.EldRecordsRetrieval)
        ServiceBroadcasts.sendRetrievalProgress(this, count, progress)
    }

    override fun onRecords(records: List<DeviceRecord>) {
        // The end of a read-back returns the state to Connected; records that arrive in any other
        // state leave it unchanged.
        if (currentDeviceState == ConnectionState.EldRecordsRetrieval) setState(ConnectionState.Connected)
        // The copies go to EldRecordsService in one list, the step before onEldRecordsProcessed's
        // delete command.
        EldRecordsService.startRecordsParsing(this, ArrayList(records.map(::toEldRecord)))
    }

    override fun onEldRecord(eldRecord: DeviceRecord?) {
        // A single live record goes through the same parsing in a one-item list; null is ignored.
        eldRecord?.let { EldRecordsService.startRecordsParsing(this, arrayListOf(toEldRecord(it))) }
    }

    // The providers hand on the speed in mph and the odometer in miles.
    override fun onSpeed(speed: Float) {
        // Each value goes to AppState, the ELD data use case and the devices listener, if one is
        // set.
        AppState.speed = speed.toDouble()
        app.eldDataUseCase.setSpeed(speed)
        app.eldDevicesListener?.onSpeedChanged(speed)
    }

    override fun onOdometer(odometer: Float) {
        // Every reading also queues the after-login update below, paired with whatever engine
        // hours AppState holds at that moment, so an odometer reading that arrives before any
        // engine hours carries the previous value.
        AppState.odometer = odometer.toDouble()
        app.eldDataUseCase.setOdometer(odometer)
        app.eldDevicesListener?.onOdometerChanged(odometer)
        // The first readings after a login go onto the login event
        AppExecutors.networkIO.execute { app.braneraAfterLoginUseCase.updateLoginBranera(odometer.toDouble(), AppState.engineHours) }
    }

    override fun onEngineHours(engineHours: Float) {
        AppState.engineHours = engineHours.toDouble()
        app.eldDataUseCase.setEngineHours(engineHours)
        app.eldDevicesListener?.onEngineHoursChanged(engineHours)
    }

    override fun onPowerState(powerState: PowerState?) {
        // A null state is ignored; only PowerOn and PowerOff become engine events, and any other
        // state reaches only the listener.
        if (powerState != null) app.eldDevicesListener?.onEngineStateChanged(powerState)
        // Engine power-up and shut-down events (GalmeRen)
        if (powerState == PowerState.PowerOn) app.logEngineStateUseCase.onStateChanged(EventType.EnginePowerOn)
        if (powerState == PowerState.PowerOff) app.logEngineStateUseCase.onStateChanged(EventType.EnginePowerOff)
    }

    override fun onInfo(info: String?) {
        // A null or empty VIN never reaches updateVinUseCase.
        if (!info.isNullOrEmpty()) app.updateVinUseCase.updateVin(info)
    }

    override fun onRpm(rpm: Int) {
        // Stored as a double in AppState and as a float in the use case; no listener is called for
        // rpm.
        AppState.rpm = rpm.toDouble()
        app.eldDataUseCase.setRpm(rpm.toFloat())
    }
    override fun onTelemetry(telematicModel: TelematicModel) = app.manageTelematicUseCase.saveAndSync(telematicModel)
    override fun onLocation(info: DeviceLocationInfo) {
        // The coordinates go to AppState before the location manager sees the fix.
        AppState.latitude = info.lat
        AppState.longitude = info.lon
        app.eldLocationManager.onSatelliteLocation(info)
    }

    // endregion

    private fun toEldRecord(r: DeviceRecord) = EldRecord().also {
        // Field-by-field copy; any EldRecord field not set here keeps its default, and mergedFrame
        // becomes isMergedFrame.
        it.time = r.time
        it.type = r.type
        it.eldRecordNumber = r.eldRecordNumber
        it.recordIndex = r.recordIndex
        it.coordinates = r.coordinates
        it.engineHours = r.engineHours
        it.odometer = r.odometer
        it.isMergedFrame = r.mergedFrame
        it.speed = r.speed
    }
}
