/*
 * Recomputes a day's three highlight flags and stores them in the repository under the date key.
 * The shipping-docs and trailers flags depend only on whether the stored HOS day has on-duty time.
 * The distance flag also loads that day's driving events and a duty event between the day's
 * bounds, then defers to HighlightRules. updateFromProfileAlert turns an alert's fields into the
 * three "value present" inputs and runs the three setters in turn.
 */
package app.profile.highlights

import app.driving.calc.totalOnDutyTime
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.events2.EventDao
import app.eld4.EventType
import app.hos.HosDay
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.HosDao
import com.ut.eld.view.chat.core.room.ProfileAlertInfo
import com.ut.eld.view.tab.profile.HighlightsRepository

internal class HighlightsUseCaseImpl(
    private val highlightsRepository: HighlightsRepository,
    private val hosDao: HosDao,
    private val eldEventsRepository: EventDao,
) : DayHighlightsStore, Loggable {

    private fun findHosDay(dateKey: String): HosDay? {
        return hosDao.findHosDayByDateKey(dateKey)
    }

    override fun findByDateKey(dateKey: String): DayHighlights? {
        return highlightsRepository.findByDateKey(dateKey)
    }

    /**
     * findHosDay can return null, so totalOnDutyTime is read on a nullable HosDay; the day counts
     * as worked only when that total is above zero.
     */
    private fun hasHoursWorked(dateKey: String): Boolean {
        return findHosDay(dateKey).totalOnDutyTime > 0
    }

    override fun setIsShippingDocsError(dateKey: String, isShippingDocs: Boolean) {
        val isHighlight = HighlightRules.isShippingDocsHighlight(
            isHoursWorked = hasHoursWorked(dateKey),
            isShippingDocs = isShippingDocs,
        )
        highlightsRepository.setIsShippingDocsError(dateKey, isHighlight)
        log("setIsShippingDocs: isHighlight -> $isHighlight. DONE")
    }

    override fun setIsTrailerEmptyError(dateKey: String, isTrailers: Boolean) {
        val isHighlight = HighlightRules.isTrailersHighlight(
            isHoursWorked = hasHoursWorked(dateKey),
            isTrailers = isTrailers,
        )
        highlightsRepository.setIsTrailersError(dateKey, isHighlight)
        log("setIsTrailers: isHighlight -> $isHighlight. DONE")
    }

    override fun setIsTotalDistanceError(dateKey: String, isTotalDistance: Boolean) {
        // Stays false when no HOS day exists for the key, so a missing day clears the distance
        // flag.
        var isHighlight = false
        findHosDay(dateKey)?.let { day ->
            val drivings: List<EldEvent> = eldEventsRepository.findByRange(
                day.dayStartUtcMs..day.dayEndUtcMs,
                EventType.DutyDriving,
            )
            // Passed on so that a sole driving event matching it by type and time is not
            // highlighted.
            val currentEvent: EldEvent? = eldEventsRepository.findBetween(
                rangeStart = day.dayStartUtcMs,
                rangeEnd = day.dayEndUtcMs,
                types = *DutyEventTypes.dutyEvents,
            )
            isHighlight = HighlightRules.isTotalDistanceHighlight(
                drivings = drivings,
                currentEvent = currentEvent,
                dayStartUtcMs = day.dayStartUtcMs,
                isTotalDistance = isTotalDistance,
                isHoursWorked = day.totalOnDutyTime > 0,
            )
        }
        highlightsRepository.setIsTotalDistanceError(dateKey, isHighlight)
        log("setIsTotalDistanceError: isHighlight -> $isHighlight. DONE")
    }

    override fun updateFromProfileAlert(dateKey: String, info: ProfileAlertInfo) {
        log("ProfileHighlightsUseCaseImpl: check prev $info")
        // Any non-empty list counts as present, which clears the highlight even when hours were
        // worked.
        setIsShippingDocsError(dateKey, info.shippingDocumentList.isNotEmpty())
        setIsTrailerEmptyError(dateKey, info.trailerList.isNotEmpty())
        // Distance arrives as text; unparsable text maps to -1, so "abc" and "0" both count as no
        // distance, while "12" counts as present.
        setIsTotalDistanceError(dateKey, (info.distance.toIntOrNull() ?: -1) > 0)
    }
}
