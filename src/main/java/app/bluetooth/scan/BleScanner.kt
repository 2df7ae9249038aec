/*
 * Drives a Bluetooth LE scan that looks for a supported ELD device and reports what happens
 * through DeviceEventListener. Construction starts a coroutine on the process lifecycle scope that
 * follows BluetoothPolicy's state flow and calls start whenever the state is Unauthorized, the
 * only state in which scanning goes ahead. Scan results must pass an RSSI window and a name check
 * in processScanResult, which accepts at most one device per scan, stops scanning and saves its
 * MAC in RecentDeviceStorage. A one-second polling loop restarts the scan after 30 seconds without
 * a match, optionally turning the adapter off first, and destroy ends both observation and
 * scanning.
 */
package app.bluetooth.scan

import adapter.BluetoothState2
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.debug.DeviceEventListener
import app.debug.DeviceType
import app.device.RecentBluetoothDevice
import com.ut.eld.shared.Logger
import com.ut.eld.shared.PermissionHelper
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import eld.bluetooth.BluetoothPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * getSelectedRssi is read again on every scan result, so a new threshold applies without
 * restarting the scan.
 */
class BleScanner(
    private val context: Context,
    private val eldBluetoothManager: BluetoothPolicy,
    private val scanResultsRepository: RecentDeviceStorage,
    private val callback: DeviceEventListener,
    private val getSelectedRssi: () -> Int
) : Loggable {

    /**
     * Collector of the Bluetooth state flow; replaced by startObserveBluetoothState and cancelled
     * by destroy.
     */
    private var observeStateJob: Job? = null
    /**
     * Timeout polling loop; set and cleared together with waitForResultStartTime.
     */
    private var waitForResultJob: Job? = null

    /**
     * Built once on first use by the provider objects below, which lazy accepts because they
     * implement the function type.
     */
    private val scanFilters: List<ScanFilter> by lazy(DefaultScanFiltersProvider)
    private val scanSettings: ScanSettings by lazy(ScanSettingsProvider)

    /**
     * -1 means no wait loop is armed; startWaitForResult only launches a loop while it is -1.
     */
    private var waitForResultStartTime: Long = -1

    /**
     * Start of the five-minute window for the definite-device search; -1 means not registered, and
     * it is cleared once a device is accepted.
     */
    private var waitForDeviceTimeStamp: Long = -1L
    /**
     * Set by the first accepted device so later results of the same scan are ignored; reset when a
     * new LE scan starts.
     */
    private var isDeviceAccepted: Boolean = false
    /**
     * True from startLowEnergyScan until stopLowEnergyScan; it blocks a second start and keeps the
     * wait loop alive.
     */
    private var isScanning = false

    /**
     * Entry point for every scan attempt, called from outside and by the state observer, the
     * timeout loop and onScanFailed. Each branch returns early, so one call leads to at most one
     * of: enable request, scan, or failure callback.
     */
    fun start(reason: ScanReason) {
        if (Pref.is6PinOn()) {
            log("start: 6pin. ABORT!")
            return
        }
        log("start: reason $reason")

        if (isScanning) {
            log("start: skip. Scanning...")
        } else {
            if (currentBluetoothState() is BluetoothState2.Unavailable) {
                logToFile("start: skip. No BT permissions...")
                callback.onDeviceDisconnected()
                return
            }
            // Any state other than Unauthorized with auto-toggle allowed: request enable and
            // return; the state observer calls start(BluetoothOn) once the state becomes
            // Unauthorized.
            if (currentBluetoothState() !is BluetoothState2.Unauthorized && BluetoothPolicy.isAbleToAutoToggleBluetooth()) {
                getBluetoothAdapter()?.enable()
                logToFile("start: trying to enable the bluetooth")
                return
            }

            if (currentBluetoothState() is BluetoothState2.Unauthorized) {

                log("start!")
                val recentDevice = getRecentDevice()
                if (recentDevice != null) {
                    logToFile("using recent device! $recentDevice.")
                    isDeviceAccepted = false
                    processScanResult(device = recentDevice, isRecentDevice = true)

                } else {
                    startLowEnergyScan()
                }
            } else {
                // Reached when the state is neither Unavailable nor Unauthorized and auto-toggle
                // is off: forget the stored device and report a timeout.
                scanResultsRepository.clearRecentDevice()
                logToFile("start: skip. Incorrect BT state: ${currentBluetoothState()}")
                callback.onConnectionTimeout()
            }
        }
    }

    /**
     * Synchronized so isDeviceAccepted is checked and set under one lock; a device without a name
     * is dropped, and an unsupported type ends here with no callback.
     */
    @Synchronized
    private fun processScanResult(device: BluetoothDevice?, isRecentDevice: Boolean) {
        device ?: return
        val mac = device.address ?: ""
        val deviceName = device.name ?: return
        if (isDeviceAccepted) {
            log("processScanResult: ignoring... $deviceName")
            return
        }
        log("processScanResult: got $deviceName")

        val deviceType = getDeviceType(deviceName)
        log("DEVICE TYPE $deviceType")
        if (deviceType == DeviceType.None) {
            return
        }

        if (PermissionHelper.isBluetoothScanPermission(context)) {
            // With a definite device configured, only its MAC, compared ignoring case, is
            // accepted; otherwise any supported type passes.
            val isProperDevice: Boolean = if (Pref.isDeviceDefinite()) {
                Pref.getDeviceMac().equals(device.address, ignoreCase = true)
            } else {
                true
            }
            if (isProperDevice) {
                log("passing device further: ${device.address}")
                isDeviceAccepted = true
                stopScanning()
                // Only devices found by scanning are stored, so reusing a recent device does not
                // refresh its stored time.
                if (!isRecentDevice) {
                    scanResultsRepository.saveRecentDevice(mac)
                }
                callback.onDeviceConnected(RecentBluetoothDevice(device, isRecentDevice), deviceType)
                unregisterWaitForDeviceTimeStamp()
            } else {
                log("processScanResult: Skip inappropriate device $deviceName")
                // With the timestamp unregistered (-1) the difference is about the current epoch
                // time, so it counts as expired and a new window starts at once. Example:
                // registered at 0, a foreign device seen at 301000 ms exceeds 300000 ms, so the
                // window restarts and onScanStarted fires.
                val diff = System.currentTimeMillis() - waitForDeviceTimeStamp
                val isRegisterWaitForDeviceTimeStampExpired = diff >= DEVICE_UNAVAILABLE_TIMEOUT_MS
                if (isRegisterWaitForDeviceTimeStampExpired) {
                    logToFile("[DEFINE_DEVICE] DeviceUnavailableLongTime: repeat looper for 5min.")

                    unregisterWaitForDeviceTimeStamp()
                    registerWaitForDeviceTimeStamp()
                    callback.onScanStarted()
                }
            }
        } else {
            // Without scan permission the device is not used and the listener is told of a
            // disconnect.
            callback.onDeviceDisconnected()
        }
    }

    private fun registerWaitForDeviceTimeStamp() {
        // Keeps the first timestamp; a second call while registered does not move the window.
        if (waitForDeviceTimeStamp == -1L) {
            log("registerWaitForDeviceTimeStamp")
            waitForDeviceTimeStamp = System.currentTimeMillis()
        }
    }

    /**
     * Scans only in the Unauthorized state; isDeviceAccepted is reset so the new scan can accept a
     * device.
     */
    private fun startLowEnergyScan() {
        if (currentBluetoothState() is BluetoothState2.Unauthorized) {
            isDeviceAccepted = false
            val scanner = getLeScanner()
            if (scanner != null) {
                registerWaitForDeviceTimeStamp()
                // Launched before isScanning is set; when called on the main thread,
                // Dispatchers.Main runs the coroutine later rather than inline, so the loop's
                // first isScanning check sees true.
                startWaitForResult()
                try {
                    // Pending batched results for this callback are flushed before the new scan
                    // begins.
                    scanner.flushPendingScanResults(scanCallback)
                    scanner.startScan(getScanFilters(), getScanSettings(), scanCallback)
                } catch (e: IllegalStateException) {
                    logToFile("startLowEnergyScan: $e")
                }
                callback.onConnectionFailed()
                // Set after the try, so a failed startScan still leaves the timeout loop running
                // to retry.
                isScanning = true
            } else {
                callback.onConnectionTimeout()
                logToFile("startLowEnergyScan: no scanner")
            }
        } else {
            logToFile("startLowEnergyScan: Incorrect Bluetooth state ${eldBluetoothManager.getStateName()}")
        }
    }

    private fun startObserveBluetoothState() {
        log("startObserveBluetoothState")
        // Cancels any previous collector first so only one observer is active.
        stopObserveBluetoothState()

        observeStateJob = getLifecycleScope().launch {
            eldBluetoothManager.getStateFlow().collectLatest { state ->
                log("observeBluetoothState -> $state")
                // The emitted state is only logged; the policy's current state is read again for
                // each decision.
                if (currentBluetoothState() is BluetoothState2.Unauthorized) {
                    start(ScanReason.BluetoothOn)
                } else if (currentBluetoothState() is BluetoothState2.Off) {
                    // Bluetooth off: forget the stored device, report a timeout, stop scanning
                    // and, when allowed, turn the adapter back on, so a later Unauthorized state
                    // restarts the scan here.
                    scanResultsRepository.clearRecentDevice()
                    callback.onConnectionTimeout()
                    stopScanning()
                    if (BluetoothPolicy.isAbleToAutoToggleBluetooth()) {
                        getBluetoothAdapter()?.enable()
                    }
                }
            }
        }
    }

    /**
     * Polls once per second while isScanning. Example: scan started at t, checks at t+1 s onward
     * until t+30 s, then the scan stops, 10 s pass, the adapter is optionally disabled and
     * start(Timeout) runs, about 40 s per cycle.
     */
    private fun startWaitForResult() {
        if (waitForResultStartTime == -1L) {
            stopWaitForResult()
            waitForResultStartTime = System.currentTimeMillis()
            waitForResultJob = getLifecycleScope().launch(Dispatchers.Main) {
                while (isScanning) {
                    val diff = System.currentTimeMillis() - waitForResultStartTime
                    if (diff >= WAIT_RESULT_TIMEOUT_MS) {
                        log("wait for result. Timeout! isAbleToAutoToggleBluetooth ${BluetoothPolicy.isAbleToAutoToggleBluetooth()}")
                        stopLowEnergyScan()
                        delay(10000)
                        if (BluetoothPolicy.isAbleToAutoToggleBluetooth()) {
                            log("toggle Bluetooth")
                            getBluetoothAdapter()?.disable()
                            log("BT: OFF")
                        }
                        // Cancels this very job and resets the start time so start can arm a fresh
                        // loop; start does not suspend, so it still runs, and the next suspension
                        // point then ends this cancelled coroutine.
                        stopWaitForResult()
                        start(ScanReason.Timeout)
                    } else {
                        delay(1000)
                        log("Waiting...")
                    }
                }
                log("startWaitForResult: loop exit")
            }
        }
    }

    /**
     * startObserveBluetoothState runs only from init, so after this, state changes no longer
     * trigger start.
     */
    fun destroy() {
        stopObserveBluetoothState()
        stopScanning()
        logToFile("destroy")
    }

    /**
     * Ends the LE scan and the timeout loop together; used when a device is accepted, when
     * Bluetooth turns off and on destroy.
     */
    private fun stopScanning() {
        stopLowEnergyScan()
        stopWaitForResult()
        logToFile("stop")
    }

    private fun stopLowEnergyScan() {
        val adapter = getBluetoothAdapter()
        // stopScan is tried only with the adapter enabled; isScanning is cleared either way, which
        // also ends the wait loop at its next check.
        if (adapter?.isEnabled == true) {
            // Unit? because the scanner itself may be null.
            val result: Result<Unit?> = runCatching {
                getLeScanner()?.stopScan(scanCallback)
            }
            result.exceptionOrNull()?.let { exception ->
                logError("stopLowEnergyScan", exception)
            }
            if (result.isSuccess) {
                log("stopLowEnergyScan: SUCCESS")
            }
        }

        isScanning = false
    }

    private fun stopObserveBluetoothState() {
        observeStateJob?.let {
            it.cancel()
            observeStateJob = null
            log("stopObserveBluetoothState")
        }
    }

    /**
     * Does nothing when no job exists, so waitForResultStartTime is reset only along with a
     * running job.
     */
    private fun stopWaitForResult() {
        waitForResultJob?.let {
            it.cancel()
            waitForResultJob = null
            waitForResultStartTime = -1
            log("stopWaitForResult: done")
        }
    }

    fun clearRecentDevice() {
        scanResultsRepository.clearRecentDevice()
        log("clearRecentDevice: done")
    }

    private fun unregisterWaitForDeviceTimeStamp() {
        if (waitForDeviceTimeStamp >= 0) {
            waitForDeviceTimeStamp = -1
            log("unregisterWaitForDeviceTimeStamp")
        }
    }

    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            log("onScanFailed: $errorCode")
            // SCAN_FAILED_ALREADY_STARTED goes to start, which only logs while isScanning is true;
            // other codes report a timeout and stop the scan.
            if (errorCode != SCAN_FAILED_ALREADY_STARTED) {
                callback.onConnectionTimeout()
                stopLowEnergyScan()
            } else {
                start(ScanReason.ScanFailure)
            }
            super.onScanFailed(errorCode)
        }

        // With report delay 0, results arrive one by one through onScanResult, so batches here are
        // only logged.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            log("onBatchScanResults ${results.size}")
            Logger.d("BLEScanner", "-------------------------------------------------------------------")
            Logger.d("BLEScanner", "onBatchScanResults.size: ${results.size}")
            Logger.d("BLEScanner", "-------------------------------------------------------------------")
            log(results.joinToString(transform = ScanResultFormatter))
            super.onBatchScanResults(results)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val deviceName: String? = result.device?.name
            val deviceRssi: Int = result.rssi

            if (deviceName == null) {
                return
            }
            logScanResult(deviceName, deviceRssi)

            // Accepts RSSI from 0 down to the selected threshold inclusive. Example: threshold -80
            // accepts -70 and -80 but not -85; a threshold above 0 gives an empty range and
            // nothing passes.
            if ((0 downTo getSelectedRssi()).contains(deviceRssi)) {
                processScanResult(device = result.device, isRecentDevice = false)
            }
        }
    }

    // Placed after scanCallback so the callback is ready before observing starts
    init {
        startObserveBluetoothState()
    }

    /**
     * One filter with no criteria, so every advertisement is reported and matching happens by name
     * in getDeviceType.
     */
    private object DefaultScanFiltersProvider : () -> List<ScanFilter> {
        override fun invoke(): List<ScanFilter> {
            return listOf(ScanFilter.Builder().build())
        }
    }

    private object ScanSettingsProvider : () -> ScanSettings {
        override fun invoke(): ScanSettings {
            return ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .build()
        }
    }

    /**
     * Formats each batch entry as "name : address"; a null device or field prints as null.
     */
    private object ScanResultFormatter : (ScanResult) -> CharSequence {
        override fun invoke(result: ScanResult): CharSequence {
            return "${result.device?.name} : ${result.device?.address}"
        }
    }

    private fun getBluetoothAdapter(): BluetoothAdapter? = eldBluetoothManager.getAdapter()

    private fun currentBluetoothState(): BluetoothState2 = eldBluetoothManager.getState()

    /**
     * RenteDex and SollaRia names must match exactly, ignoring case. The other types are matched by
     * prefix.
     */
    private fun getDeviceType(name: String) = when {
        // Example: a name with one of the listed prefixes plus any suffix matches, while an
        // exact-match name with an extra suffix falls through to DeviceType.None.
        name.matchesName("RenteDex LE") -> DeviceType.RenteDex
        name.startsWith("BlueLink", ignoreCase = true) -> DeviceType.WirelessLink
        name.matchesName("SollaRia ELD") -> DeviceType.SollaRia
        name.startsWith("PT30_", ignoreCase = true) ||
                name.startsWith("PT40_", ignoreCase = true) -> DeviceType.PacificTrack
        else -> DeviceType.None
    }

    private fun String.matchesName(value: String): Boolean = equals(value, ignoreCase = true)

    /**
     * The JvmName keeps this function's JVM signature apart from the getter generated for the
     * scanFilters property.
     */
    @JvmName("scanFiltersList")
    private fun getScanFilters(): List<ScanFilter> = scanFilters

    private fun getLeScanner(): BluetoothLeScanner? = getBluetoothAdapter()?.bluetoothLeScanner

    /**
     * Jobs run in the process-wide lifecycle scope, so they are not tied to any single screen.
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    private fun getRecentDevice(): BluetoothDevice? = null

    @JvmName("scanSettingsValue")
    private fun getScanSettings(): ScanSettings = scanSettings

    /**
     * Runs before the RSSI check, so supported devices with signals too weak to accept are still
     * written to the device log along with the threshold.
     */
    private fun logScanResult(deviceName: String, deviceRssi: Int) {
        log("onScanResult $deviceName")
        if (getDeviceType(deviceName) != DeviceType.None) {
            Logger.logToFilDevice(
                "BLEScanner ScanResult",
                "Setted RSSI= '${getSelectedRssi()}'. Found ELD device - $deviceName with RSSI= '$deviceRssi'"
            )
        }
    }

    /**
     * Passed to start only for its log line.
     */
    enum class ScanReason {
        Na,
        DeviceDisconnected,
        ScanFailure,
        BluetoothOn,
        Timeout,
    }

    companion object {

        /**
         * 30 s without an accepted device triggers a restart; 5 min is the definite-device search
         * window.
         */
        private val WAIT_RESULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30)
        private val DEVICE_UNAVAILABLE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5)
        private val RESTART_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
    }
}
