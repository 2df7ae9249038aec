/*
 * Decides whether a day's profile field is highlighted as missing: each rule needs worked hours
 * and an absent value. The distance rule also spares a day whose only driving event began before
 * the day started or is still the current duty event.
 */
package app.profile.highlights

import app.eld.event.EldEvent

internal object HighlightRules {
    fun isShippingDocsHighlight(
        isHoursWorked: Boolean,
        isShippingDocs: Boolean,
    ): Boolean {
        return isHoursWorked && !isShippingDocs
    }

    fun isTrailersHighlight(
        isHoursWorked: Boolean,
        isTrailers: Boolean,
    ): Boolean {
        return isHoursWorked && !isTrailers
    }

    fun isTotalDistanceHighlight(
        drivings: List<EldEvent>,
        currentEvent: EldEvent?,
        dayStartUtcMs: Long,
        isTotalDistance: Boolean,
        isHoursWorked: Boolean,
    ): Boolean {
        if (!isHoursWorked) {
            return false
        }
        if (isTotalDistance) {
            return false
        }
        // Only a lone driving event is exempted; an empty list or two or more events fall through
        // to true.
        if (drivings.size == 1) {
            val ed = drivings.last()
            val notStartForToday = ed.time.millis < dayStartUtcMs
            val lastDriving = ed.type == currentEvent?.type && ed.time == currentEvent.time
            if (notStartForToday || lastDriving) {
                return false
            }
        }
        return true
    }
}
