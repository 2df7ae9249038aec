/*
 * Copies a firmware image from the app assets into a storage directory, starts a local update
 * through EldManager, and turns the library's free-text status notifications into UpdateState
 * values published on a StateFlow. updateFirmware arms a one-minute watchdog on the main-looper
 * handler. Each notification re-arms it, Error and Completed cancel it, and if it fires the state
 * becomes Cancelled. The updating flag and blocksCount are shared by the start path, the callback
 * and the watchdog, and release returns the object to Pending.
 */
package app.bluetooth.vehicle

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import adapter.UpdateState
import app.storage.FilesManager
import com.sollaria.eldblelib.EldBleError
import com.sollaria.eldblelib.EldFirmwareUpdateCallback
import com.sollaria.eldblelib.EldManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FirmwareUpdater(
    private val context: Context,
    private val eldManager: EldManager,
    private val logger: MessageLogger?,
) {
    /**
     * Parsed from the "Initiating" notification and used as the divisor for progress; reset to 0
     * whenever an update ends or times out.
     */
    private var blocksCount = 0
    /**
     * Holds the last computed progress percentage, not a byte count; the failure branches of the
     * callback compare it to 99.
     */
    private var _bytesUploaded = 0

    /**
     * Blocks a second updateFirmware call while one update is running; cleared by end states, the
     * watchdog and release.
     */
    @Volatile
    private var updating = false
    private var firmwareVersion = 0

    private val wasUpdating = updating

    private val _state = MutableStateFlow<UpdateState>(UpdateState.Pending)
    val state: StateFlow<UpdateState> get() = _state

    private val handler = Handler(Looper.getMainLooper())

    private val timeoutRunnable = Runnable { onTimeout() }

    private fun onTimeout() {
        logStatus("no response from the Firmware Update callback for $timeoutMs ms")
        _state.value = UpdateState.Cancelled
        updating = false
        blocksCount = 0
    }

    /**
     * Removing the pending runnable first means repeated calls only push the deadline out, so at
     * most one watchdog is queued.
     */
    private fun scheduleTimeout() {
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutMs)
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun updateState(newState: UpdateState) {
        _state.value = newState
        // Error and Completed are the end states: they clear the updating flag and stop the watchdog
        // timer.
        if (newState is UpdateState.Error || newState is UpdateState.Completed) {
            updating = false
            blocksCount = 0
            cancelTimeout()
        }
    }

    /**
     * Returns 0 when the text is shorter than the prefix or the remainder is not a number; e.g.
     * "Status: Initiating firmware update 512" yields 512. The 35 characters assume the prefix
     * starts the string.
     */
    private fun getBlocksCount(status: String): Int {
        val out = kotlin.runCatching {
            // skip the "Status: Initiating firmware update " prefix
            val s = status.substring(35)
            val t = s.toIntOrNull() ?: 0
            logStatus("getBlocksCount: $t")
            t
        }
        return out.getOrNull() ?: 0
    }

    private fun getBytesUploaded(status: String): Int {
        val out = kotlin.runCatching {
            // skip the "Status: Bytes Uploaded: " prefix
            val s = status.substring(24)
            s.toIntOrNull() ?: 0
        }
        return out.getOrNull() ?: 0
    }

    /**
     * Percentage of the reported bytes against blocksCount, truncated: with blocksCount 400 and
     * "Status: Bytes Uploaded: 150", 150 / 400 * 100 = 37.5 gives 37.
     */
    private fun getProgress(status: String): Int {
        val bytes = getBytesUploaded(status)
        return (bytes.toDouble() / blocksCount * 100).toInt()
    }

    private fun logStatus(status: String) {
        Log.d("SollariaFirmwareUpdater", "[${Thread.currentThread().id}]: $status")
        logger?.log(status)
    }

    private val callback = object: EldFirmwareUpdateCallback() {
        override fun onUpdateNotification(status: String?) {
            super.onUpdateNotification(status)

            logStatus("firmwareUpdateCallback: $status")
            // Any notification, even a null or unrecognised one, counts as a sign of life and
            // pushes the deadline out; end states reached below cancel it again.
            scheduleTimeout()

            status ?: return

            if (status.contains("Status: Initiating firmware update ")) {
                updateState(UpdateState.Preparing)
                blocksCount = getBlocksCount(status)
            } else if (status.contains("Status: Bytes Uploaded: ")) {
                _bytesUploaded = getProgress(status)
                updateState(UpdateState.InProgress(_bytesUploaded))
            } else if (status.contains("Status: Update completed") || status.contains("Status: Update successful")) {
                updateState(UpdateState.InProgress(100))
                updateState(UpdateState.Completed)
            } else if ((status.contains("Status: Error disconnect detected") || status.contains("Status: Update failed")) && _bytesUploaded != 99) {
                updateState(UpdateState.Error("An error occurred during performing the firmware update:\n$status"))
            } else if (status.contains("Status: Error disconnect detected") || status.contains("Status: Update failed")) {
                updateState(UpdateState.Completed)
            } else if (status.contains("Status: Update packet failed to send")) {
                updateState(UpdateState.Error("An error occurred during performing the firmware update:\n$status"))
            } else {
                logStatus("firmwareUpdateCallback: onUpdateNotification: unknown status: $status")
            }
        }
    }

    private fun getFileName(version: Int): String {
        return "ELDv2-$version.bin"
    }

    private fun copyStream(file: File, inputStream: InputStream) {
        val os = file.outputStream()
        os.use {
            inputStream.copyTo(it)
        }
    }

    /**
     * Replaces any earlier copy with a fresh empty file, then fills it from the asset
     * "firmware/<name>" if that name is listed. Returns the absolute path, or "" when the storage
     * directory is null, the asset is absent or any step throws.
     */
    private fun copyFirmwareFile(version: Int): String {
        try {
            FilesManager.getAiSystemDir()?.let { systemDir ->
                val firmwareFile = File(systemDir, getFileName(version))
                if (firmwareFile.exists()) {
                    firmwareFile.delete()
                }
                firmwareFile.createNewFile()

                val assetsManager = context.assets
                val assetsFiles = try {
                    assetsManager.list("firmware")
                } catch (e: IOException) {
                    logStatus("CopyFile>> get list of assetManager - $e")
                    null
                }

                val fileName = getFileName(version)
                if (assetsFiles != null) {
                    assetsFiles.find { it == fileName }?.let { item ->
                        val iStream = assetsManager.open("firmware/$item")
                        copyStream(firmwareFile, iStream)
                        return firmwareFile.absolutePath
                    }
                }
            }
        } catch (e: Exception) {
            logStatus("CopyFile>> getFileAssets - $e")
        }
        // An empty string means the copy failed or the version is not among the assets;
        // updateFirmware checks for it.
        return ""
    }

    fun updateFirmware(version: Int) {
        if (updating) {
            logStatus("updateFirmware: skip! Already updating")
            return
        }

        // State and watchdog are set before the copy. A failed copy or a non-SUCCESS start
        // therefore leaves Preparing in place until the watchdog turns it into Cancelled after
        // timeoutMs.
        firmwareVersion = version
        _state.value = UpdateState.Preparing
        scheduleTimeout()
        val firmwarePath = copyFirmwareFile(version)

        if (firmwarePath.isNotEmpty()) {
            // Set before the library call so the guard holds during it, then narrowed to whether
            // the call returned SUCCESS.
            updating = true
            val res = kotlin.runCatching {
                val startUpdateResult = eldManager.StartUpdateLocal(callback, firmwarePath)
                logStatus("updateFirmware: startUpdateResult $startUpdateResult")
                updating = startUpdateResult == EldBleError.SUCCESS
            }
            // Only a thrown exception produces an Error state here; a non-SUCCESS return just
            // clears the flag.
            if (res.isFailure) {
                updating = false
                updateState(UpdateState.Error(res.exceptionOrNull()?.message ?: "An exception occurred during starting the firmware update process."))
                logStatus("updateFirmware: exception during call in StartUpdateLocal ${res.exceptionOrNull()}")
            }
        } else {
            logStatus("updateFirmware: firmware path is empty")
        }
    }

    /**
     * Puts the flags and state back to their initial values so a later updateFirmware call is
     * accepted.
     */
    fun release() {
        updating = false
        blocksCount = 0
        _state.value = UpdateState.Pending
        logStatus("release")
    }

    companion object {
        /**
         * One minute (60 000 ms) without any callback notification before the update is treated as
         * cancelled.
         */
        private val timeoutMs = TimeUnit.MINUTES.toMillis(1)
    }

}
