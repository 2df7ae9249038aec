/*
 * Queries the driver's engine sync data total over the last 24 hours, which is treated as
 * milliseconds, and records an engine malfunction event. Below 30 minutes (1,800,000 ms), the
 * event is logged without reasons and maps to Cleared. At or above that, the event is logged with
 * the duration as the reason and maps to Logged. A false logger result gives Na in either case.
 */
package eld.md.sync

import app.eld.mdevent.LogStatus
import app.eld2.MdEventLogger
import app.events2.EventDao
import app.events2.EventOwner
import app.time.TimeSource
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import java.util.concurrent.TimeUnit

class EngineSyncDurationCheckerImpl(
    private val repository: EventDao,
    private val timeUseCase: TimeSource,
    private val logMdEventUseCase: MdEventLogger
): EngineSyncDurationChecker,Loggable {

    companion object {
        private val MIN_SYNC_DURATION_MS = TimeUnit.MINUTES.toMillis(30)
        /**
         * The value 86,400,000 ms fits in an Int, which is the type minusMillis takes.
         */
        private val MAX_SCAN_WINDOW_MS = TimeUnit.HOURS.toMillis(24).toInt()
    }

    override suspend fun checkEngineSyncDuration(): LogStatus {
        val now = timeUseCase.utcNow
        val syncDuration = repository.countInRange(
            EventOwner.Driver,
            now.minusMillis(MAX_SCAN_WINDOW_MS).millis..now.millis,
            MdEventCode.DiagnosticCode.EngineSyncData
        )
        log("total duration $syncDuration ms ${TimeUnit.MILLISECONDS.toMinutes(syncDuration)} min")
        val status = if (syncDuration < MIN_SYNC_DURATION_MS) {
            logMdEventUseCase.logEvent(MdEventCode.MulfunctionCode.Engine, null)
                .let { if (it) LogStatus.Cleared else LogStatus.Na }
        } else {
            val reason = "Engine sync duration: $syncDuration ms"
            logMdEventUseCase.logEventWithReasons(MdEventCode.MulfunctionCode.Engine, reason,null)
                .let { if (it) LogStatus.Logged else LogStatus.Na }
        }

        // Na outcomes are returned without a log line.
        if (status != LogStatus.Na) {
            log("Engine => $status")
        }
        return  status
    }
}
