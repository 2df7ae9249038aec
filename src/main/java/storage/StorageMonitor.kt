/*
 * Each run of execute checks free space on the internal data partition and then logs JVM heap
 * figures. The storage check compares available megabytes with the shared threshold and sends
 * MdEventLogger either a DataRecording malfunction with reason "Storage" or the same event code
 * through logEvent. formatSize only shapes log text.
 */
package storage

import android.os.Environment
import android.os.StatFs
import app.eld2.MdEventLogger
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable

class StorageMonitor(
    private val logMdEventUseCase: MdEventLogger,
) : StorageMonitorTask, Loggable {
    
    companion object {
        /**
         * Megabytes, kept in the companion, so it is shared by all instances and a change applies
         * to the next check.
         */
        var threshold = 100 //mbytes
    }
    
    private fun logMemoryUsage() {
        val rt: Runtime = Runtime.getRuntime()
        // Free heap as a percentage of maximum heap, e.g. 64 MB free of 256 MB max gives 25.0.
        val ratio = rt.freeMemory().toDouble() / rt.maxMemory() * 100
        val freeMemory = rt.freeMemory()
        val maxMemory = rt.maxMemory()
        val allocatedMemory = rt.totalMemory()
        val mb = 1024L * 1024L
        log("\n" +
                "  freeMemory: ${freeMemory / mb}\n" +
                "   maxMemory: ${maxMemory / mb}\n" +
                " totalMemory: ${allocatedMemory / mb}\n" +
                "     percent: $ratio")
    }
    
    private suspend fun checkStorage() {
        val dataDirectory = Environment.getDataDirectory()
        val stat = StatFs(dataDirectory.path)
        val blockSize = stat.blockSizeLong.toFloat()
        val bytesAvailable: Float = stat.availableBlocksLong.toFloat() * blockSize
        val bytesTotal: Float = stat.blockCountLong.toFloat() * blockSize
        val kiloBytesAvailable = bytesAvailable / 1024f
        val megAvailable = kiloBytesAvailable / 1024f
        // Percentage of the partition still available, e.g. 8 GB free of 32 GB gives 25.
        val available = kiloBytesAvailable.toDouble() / (bytesTotal / 1024f) * 100
        val kbAvailable = formatSize(bytesAvailable)
        val kbTotal: String = formatSize(bytesTotal)
        log("Internal Storage Available " + kbAvailable + " Mb")
        log("Internal Storage Total " + kbTotal + " Mb")
        log("Internal Storage percent: available:$available used:${100 - available} ")
        // Uses the unrounded float, so 99.5 MB free with the default of 100 still triggers the
        // malfunction.
        if (megAvailable < threshold) {
            log("createMdEvent storage less then $threshold")
            logMdEventUseCase.logEventWithReasons(
                    eventCode = MdEventCode.MulfunctionCode.DataRecording,
                    otherReason = "Storage",
            )
        } else {
            log("clear MdEvent DataRecording the storage bigger then $threshold mb")
            logMdEventUseCase.logEvent(MdEventCode.MulfunctionCode.DataRecording)
        }
    }
    
    /**
     * Divides by 1024 at most twice and truncates, e.g. 5,242,880 gives "5MB", 3 GB gives
     * "3072MB", and values under 1024 get no suffix.
     */
    private fun formatSize(size: Float): String {
        var s: String
        var level = ""
        var value = size.toDouble()
        if (value >= 1024) {
            level = "KB"
            value /= 1024
            if (value >= 1024) {
                level = "MB"
                value /= 1024
            }
        }
        s = value.toInt().toString()
        s += level
        return s
    }
    
    /**
     * The storage check runs before the memory log.
     */
    override suspend fun execute() {
        checkStorage()
        logMemoryUsage()
    }
}
