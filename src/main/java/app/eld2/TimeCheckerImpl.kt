/*
 * Turns the time source's state into a Timing malfunction event and reports what happened. A
 * reliable clock within tolerance logs the event without reasons and reports Cleared if the logger
 * returns true. A reliable clock flagged as malfunctioning logs the difference in minutes and
 * reports Logged if the logger returns true. An unreliable source, or a logger returning false,
 * yields Na.
 */
package app.eld2

import app.eld.mdevent.LogStatus
import app.time.TimeSource
import app.time.TimeSource.TimeState.Reliable
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import java.util.concurrent.TimeUnit

class TimeCheckerImpl(
    private val timeNowUseCase: TimeSource,
    private val logMdEventUseCase: MdEventLogger
) : TimingMalfunctionUseCase, Loggable {

    override suspend fun check(): LogStatus {
        val state = timeNowUseCase.getState()
        when (state) {
            is Reliable -> {
                when {
                    !state.isMalfunction -> {
                        val isCleared = logMdEventUseCase.logEvent(MdEventCode.MulfunctionCode.Timing, null)
                        if (isCleared) {
                            log("Timing => Cleared")
                            return LogStatus.Cleared
                        }
                    }
                    else -> {
                        // toMinutes truncates, so a difference of 150000 ms is reported as 2.
                        val diffPositive: Long =
                            TimeUnit.MILLISECONDS.toMinutes(state.diffPositive)
                        val isLogged = logMdEventUseCase.logEventWithReasons(
                            MdEventCode.MulfunctionCode.Timing,
                            "Time diff is $diffPositive",
                            null)
                        if (isLogged) {
                            log("Timing => Logged. Diff: $diffPositive")
                            return LogStatus.Logged
                        }
                    }
                }
            }
            else -> {
                // No event is logged on this path; the method falls through to Na.
                log("Unable to check. UNRELIABLE TIME SOURCE!")
            }
        }
        return LogStatus.Na
    }

    /**
     * Prefixes file log lines written through this class with [MD].
     */
    override fun logToFile(msg: String) {
        super.logToFile("[MD]: $msg")
    }
}
