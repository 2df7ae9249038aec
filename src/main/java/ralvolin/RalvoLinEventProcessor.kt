/*
 * Sums the durations of driving events that start within two windows ending now, and logs a
 * diagnostic event for each window's outcome. The 24-hour window logs with a duration reason when
 * its total is over the limit. The eight-day window logs without a reason when the list is empty
 * or its total is within the limit.
 */
package ralvolin

import com.ut.eld.md.model.MdEventCode
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import com.ut.eld.view.editRequests.model.duration
import com.ut.eld.view.editRequests.model.startDateTime
import app.eld2.MdEventLogger
import app.time.TimeSource
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit

class RalvoLinEventProcessor(
    private val logMdEventUseCaseImpl: MdEventLogger,
    private val timeNowUseCase: TimeSource,
) : RalvoLinHandler, Loggable {

    override fun checkEvents(list: List<NetworkDrivingEvent>) {
        val nowUtc = timeNowUseCase.utcNow
        val nowHomeTerminal = nowUtc.withZone(DateTimeUtil.getHomeTerminalTimeZone())
        val rangeMinus1Day = nowHomeTerminal.minusDays(1)
        // Home-terminal midnight today as a UTC instant; at 14:00 local, the eight-day window
        // starts at 00:00 local seven days earlier.
        val homeTerminalMidnight = nowHomeTerminal.withTimeAtStartOfDay().withZone(DateTimeZone.UTC)
        val rangeMinus8Days = homeTerminalMidnight.minusDays(7)
        // Limits compared with summed event durations in milliseconds: 1,800,000 for 24 hours and
        // 900,000 for eight days.
        val maxAllowableMillis1Day = TimeUnit.MINUTES.toMillis(30)
        val maxAllowableMillis7Days = TimeUnit.MINUTES.toMillis(15)

        log("nowHomeTerminal:$nowHomeTerminal")
        log("homeTerminalMidnight:$homeTerminalMidnight")
        log("rangeMinus1DayMillis:$rangeMinus1Day")

        // Only the start time is checked, so an event that starts before the window is left out
        // even if it runs into the window.
        val filteredList = list.filter {
            it.startDateTime.millis >= rangeMinus1Day.millis
                    && it.startDateTime.millis <= nowUtc.millis
        }
        val totalDurationMillis = filteredList.sumOf { it.duration }

        // Unidentified driving over the last 24 hours exceeds the limit
        if(totalDurationMillis > maxAllowableMillis1Day) {
            // runBlocking makes the caller wait until the logger finishes.
            runBlocking {
                logMdEventUseCaseImpl.logEventWithReasons(
                    MdEventCode.DiagnosticCode.RalvoLinRecordsData,
                    "RalvoLinDurationOut",
                    null,
                )
            }
        }

        // No events, or unidentified driving over the last 8 days is within the limit
        if(list.isEmpty() || list.filter { it.startDateTime.millis >= rangeMinus8Days.millis && it.startDateTime.millis <= nowUtc.millis }.sumOf { it.duration } <= maxAllowableMillis7Days) {
            runBlocking {
                logMdEventUseCaseImpl.logEvent(
                    MdEventCode.DiagnosticCode.RalvoLinRecordsData,
                    null,
                )
            }
        }
    }
}
