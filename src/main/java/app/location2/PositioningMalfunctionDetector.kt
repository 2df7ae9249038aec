/*
 * Decides whether to log or clear the positioning malfunction from how long the engine was powered
 * on with or without location during the last 24 hours. If a positioning event already exists for
 * the device, it totals powered-on time with location and clears the event once that reaches one
 * hour. Otherwise it totals powered-on time without location and logs the malfunction at one hour.
 * After either event it deletes all stored state records up to now, so the next total starts from
 * zero.
 */
package app.location2

import app.config.AppConfig
import app.eld.mdevent.LogStatus
import app.eld2.MdEventLogger
import app.events2.EventDao
import app.events2.EventOwner
import app.time.TimeSource
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import vehicle2.PowerState

class PositioningMalfunctionDetector(
    private val logMdEventUseCase: MdEventLogger,
    private val eldEventsRepository: EventDao,
    private val locationStateRepository: LocationStateRepository,
    private val timeNowUseCase: TimeSource
) : MalfunctionDetector,
    Loggable {
    companion object PositioningDetectorCompanion {
        private val positioningCode = MdEventCode.MulfunctionCode.Positioning
        /**
         * 24 h is 86,400,000 ms, which fits in Int, as minusMillis requires.
         */
        private val dayMillis = TimeUnit.HOURS.toMillis(24).toInt()
        private val thirtyMinutesMillis = TimeUnit.MINUTES.toMillis(30).toInt()
        val checkRangeStart = dayMillis
        private val oneHourMillis = TimeUnit.HOURS.toMillis(1).toInt()
        private val tenMinutesMillis = TimeUnit.MINUTES.toMillis(10).toInt()
        /**
         * The same one-hour threshold is used for both logging and clearing.
         */
        private val minClearDuration = oneHourMillis
    }

    /**
     * Each read asks the TimeSource again, so the times used within one check can differ slightly.
     */
    private val utcNow: DateTime
        get() = timeNowUseCase.utcNow

    override suspend fun checkMalfunction(): LogStatus {
        if (AppConfig.isNotApplicable()) return LogStatus.Na

        val cleared: Boolean
        // An existing device event with this code sends the check down the clearing path.
        cleared = eldEventsRepository.existsByCode(EventOwner.Device, positioningCode)
        if (cleared) {
            val time = utcNow.minusMillis(checkRangeStart)
            val clearDuration = locationStateRepository.calculateDuration(
                time, utcNow, PowerState.PowerOn, isLocation = true
            )

            log("clearDuration: $clearDuration")

            // Example: 50 minutes with location in 24 h stays Na; 70 minutes clears the event.
            if (clearDuration < minClearDuration) {
                return LogStatus.Na
            }

            // Removes the records so the time already counted does not trigger the next decision
            // again.
            locationStateRepository.deleteBefore(utcNow)
            logMdEventUseCase.logEvent(positioningCode, utcNow)
            logToFile("Malfunction cleared")

            return LogStatus.Cleared
        }

        val time = utcNow.minusMillis(checkRangeStart)
        val createDuration = locationStateRepository.calculateDuration(
            time, utcNow, PowerState.PowerOn, isLocation = false
        )

        log("createDuration: $createDuration")

        // Example: 65 minutes powered on without location in the last 24 h exceeds one hour, so
        // the malfunction is logged.
        if (createDuration < minClearDuration) {
            return LogStatus.Na
        }

        locationStateRepository.deleteBefore(utcNow)
        logMdEventUseCase.logEventWithReasons(positioningCode, "No location for predefined duration of time", utcNow)
        return LogStatus.Logged
    }

    override fun log(msg: String) {
        super.log("[ELD_LOCATION]: $msg")
    }

    override fun logToFile(msg: String) {
        super.logToFile("[ELD_LOCATION]: $msg")
    }
}
