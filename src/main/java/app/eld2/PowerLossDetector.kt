/*
 * Decides whether to log or clear the driver's power compliance malfunction based on how long the
 * ELD was disconnected during the last 24 hours. It first reads from the event DAO whether that
 * malfunction is already active. It then asks EldStateManager for the total disconnected time in
 * the window. Finally, through MdEventLogger, it either logs a new event with a connection-lost
 * reason or clears the existing one, and it skips the call when nothing would change.
 */
package app.eld2

import app.events2.EventDao
import app.events2.EventOwner
import app.eld.mdevent.MdEventReason
import app.time.TimeSource
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import eld.state.EldStateManager
import java.util.concurrent.TimeUnit

internal class PowerLossDetector(
    private val eldStateManager: EldStateManager,
    private val timeNowUseCase: TimeSource,
    private val logMdEventUseCase: MdEventLogger,
    private val eldEventsRepository: EventDao,
) : PowerComplianceMalfunctionUseCase, Loggable {

    private val power = MdEventCode.MulfunctionCode.Power

    override suspend fun checkPowerLoss() {
        val dateTimeTo = timeNowUseCase.utcNow
        val dateTimeFrom = dateTimeTo.minusMillis(ONE_DAY_MILLIS)

        log("<============================================================>  ")
        log("RANGE: $dateTimeFrom <==> $dateTimeTo")

        val isPowerActive = eldEventsRepository.existsByCode(EventOwner.Driver, power)

        // A null result from the state query ends the check without logging or clearing anything.
        val disconnectedTime = eldStateManager.queryStateTime(
            (dateTimeFrom.millis..dateTimeTo.millis),
            ConnectionState.Disconnected
        )
            ?: return

        // Thirty minutes or less counts as no malfunction. For example, 20 minutes disconnected
        // clears an active event, while 45 minutes creates one if none is active.
        if (disconnectedTime <= HALF_HOUR_MILLIS) {
            if (isPowerActive) {
                val cleared = logMdEventUseCase.logEvent(
                    eventCode = power,
                    eventDateTime = null
                )

                if (cleared) {
                    logToFile("Cleared")
                }
            } else {
                log("No active malfunction...")
            }
        } else {
            if (isPowerActive) {
                log("Already logged")
            } else {
                val created = logMdEventUseCase.logEventWithReasons(
                    eventCode = power,
                    otherReason = MdEventReason.ConnectionLost.toString(),
                    eventDateTime = null
                )

                if (created) {
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(disconnectedTime)
                    logToFile("Created. Disconnected duration $minutes min, MS: $disconnectedTime")
                }
            }
        }
    }

    override fun log(msg: String) {
        super.log("[CODE_P]: $msg")
    }

    // Goes to the regular log, not to the file
    override fun logToFile(msg: String) {
        super.log("[CODE_P]: $msg")
    }

    companion object {
        /**
         * Both windows are held as Int milliseconds: 86,400,000 for one day and 1,800,000 for half
         * an hour.
         */
        private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1).toInt()
        private val HALF_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(30).toInt()
    }
}
