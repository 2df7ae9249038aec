/*
 * Filters event DTOs, keeping only those that pass a fixed sequence of checks. validate runs
 * isValid on each item. isValid logs every item it checks and, when it rejects one, logs the
 * reason from the first check that failed.
 */
package app.bribeto

import com.ut.eld.api.model.RalvoLinEventDto
import com.ut.eld.view.Loggable
import eld.events.DisplayEvent
import java.util.concurrent.TimeUnit

class EventsValidatorImpl : EventsValidator, Loggable {
    /**
     * One minute in milliseconds (60_000); items shorter than this are rejected.
     */
    private val validDurationMillis = TimeUnit.MINUTES.toMillis(MIN_VALID_DURATIONS_MINUTES)

    override fun validate(items: List<RalvoLinEventDto>, events: List<DisplayEvent>): List<RalvoLinEventDto> {
        return items.filter { isValid(it, events) }
    }

    private fun isValid(item: RalvoLinEventDto, events: List<DisplayEvent>): Boolean {
        logToFile("isValid: Validating ${item}")

        // This is computed for every item, even when an earlier check already fails; a display
        // event whose start time matches to the millisecond is enough to reject the item.
        val dangerousEventWithSameStartTime = events.firstOrNull { it.startTime.millis == item.startTime }

        // Branches are tried in order, so only the first failing check is logged; e.g. startTime
        // 1_000 and endTime 50_000 give 49_000, which is below 60_000, so the item is rejected as
        // too short.
        val reason: String? = when {
            item.distance <= 0.toFloat() -> "isValid: distance is 0 or less than 0 "

            item.vehicleInternalId <= 0 -> "isValid: invalid record with no vehicle id: $item"

            item.odometerStart > Int.MAX_VALUE || item.odometerEnd > Int.MAX_VALUE -> "isValid: odometerStart[${item.odometerStart}] or odometerEnd[${item.odometerEnd}]  is grater then Int.MAX_VALUE"

            item.startTime <= 0 || item.endTime <= 0 -> "isValid: start or end time is invalid"

            item.endTime - item.startTime < validDurationMillis -> "isValid: event duration is less than MAX_VALID_DURATION_MINUTES $MIN_VALID_DURATIONS_MINUTES"

            dangerousEventWithSameStartTime != null -> "isValid: eventWithSameStartTime ->  $dangerousEventWithSameStartTime"
            else -> null
        }

        // The return inside let leaves isValid itself, so any non-null reason yields false.
        reason?.let {
            logToFile(it)
            return false
        }

        return true
    }

    override fun log(msg: String) {
        app.debug.Logger2.info(null, msg)
    }

    override fun logToFile(msg: String) {
        app.debug.Logger2.info(null, msg)
    }

    companion object {
        private const val MIN_VALID_DURATIONS_MINUTES = 1L
    }
}
