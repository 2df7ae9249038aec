/*
 * Builds DayHighlights rows from HosDay records and writes them through the highlights DAO. Each
 * row is derived in generateHighlight by synchronous reads of profile alert info, signature counts
 * and ELD duty events, while the yes/no rules come from HighlightRules. generateHighlightForDate
 * loads one day by key; generateHighlights maps a list of days and inserts them in one call.
 */
package app.profile.highlights

import androidx.annotation.WorkerThread
import app.driving.calc.isToday
import app.driving.calc.totalOnDutyTime
import app.eld.event.EldEvent
import app.eld.event.dutyEvents
import app.eld.event.isPureDriving
import app.events2.EventDao
import app.hos.HosDay
import com.ut.eld.data.UserData
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.room.EldDatabase

class HighlightsManager (
    private val database: EldDatabase,
    private val eldEventsRepository: EventDao
) {

    @WorkerThread
    fun generateHighlightForDate(dateKey: String) {
        // If no HosDay exists for the key, nothing is generated or inserted.
        val hosInfo = database.hosDao().loadByDateKeySync(dateKey)
        hosInfo?.let {
            database.highlightsDao().insert(generateHighlight(it))
        }
    }

    fun generateHighlights(days: List<HosDay>) {
        val highlights = days.map(this::generateHighlight)
        database.highlightsDao().insert(highlights)
    }

    private fun generateHighlight(hosInfo: HosDay): DayHighlights {
        log("generateHighlight: for ${hosInfo.dateKey}")

        val isDayToday = hosInfo.isToday
        // A day counts as worked only when its total on-duty time is above zero.
        val isHoursWorked = hosInfo.totalOnDutyTime > 0

        // Draft profile info takes precedence over the submitted one
        val profileAlertInfoDraft = database.profileDao().getProfileAlertInfo(
            UserData.driverId, hosInfo.dateKey, true)
        val profileAlertInfoSubmitted = profileAlertInfoDraft ?: database.profileDao().
            getProfileAlertInfo(UserData.driverId, hosInfo.dateKey, false)

        // Missing profile info is treated as present
        val isShippingDocs = profileAlertInfoSubmitted?.shippingDocumentList?.isNotEmpty() ?: true
        // An empty trailer or shipping document list counts as missing, so the matching flag is
        // false.
        val trailers = profileAlertInfoSubmitted?.trailerList?.isNotEmpty() ?: true

        val isProfileIssues =
            computeShippingDocsError(
                isHoursWorked = isHoursWorked,
                isShippingDocs = isShippingDocs
            )
        val isProfileTrailers = computeTrailerError(
            isHoursWorked = isHoursWorked,
            isTrailers = trailers,
        )
        // Distance counts as entered only when it parses to an integer above zero: "120" gives
        // true, while "0" gives 0 and "abc" or null give -1, so both give false.
        val isProfileTotalDistanceError = isTotalDistanceError(
            dateKey = hosInfo.dateKey,
            dayStartUtcMs = hosInfo.dayStartUtcMs,
            dayEndUtcMs = hosInfo.dayEndUtcMs,
            isTotalDistance = (profileAlertInfoSubmitted?.distance?.toIntOrNull() ?: -1) > 0,
            isHoursWorked = isHoursWorked)
        // DVIR state is not looked up here; every row built by this class records it as filled.
        val isDvirFilled = true

        // Signed means at least one signature row exists for this driver id and date key.
        val isSigned = database.signatureDao().countByDateKey(
            Pref.getDriverIdL(), hosInfo.dateKey) > 0

        log("generateHighlight: [${hosInfo.dateKey}], isSigned $isSigned, isProfileDistanceError $isProfileTotalDistanceError, isDvirFilled $isDvirFilled")

        return DayHighlights(
            dateKey = hosInfo.dateKey,
            isSigned = isSigned,
            isProfileDistanceError = isProfileTotalDistanceError,
            isProfileShippingDocsError = isProfileIssues,
            isDvirFilled = isDvirFilled,
            isTrailerEmptyError = isProfileTrailers
        )
    }

    fun computeShippingDocsError(isHoursWorked: Boolean, isShippingDocs: Boolean): Boolean {
        return HighlightRules.isShippingDocsHighlight(isHoursWorked, isShippingDocs)
    }

    fun isTotalDistanceError(dateKey: String, dayStartUtcMs: Long, dayEndUtcMs: Long, isTotalDistance: Boolean, isHoursWorked: Boolean): Boolean {
        log("isProfileTotalDistanceError: $dateKey")

        // Both queries use the day's UTC start and end and the duty event types; only pure driving
        // events from the first list reach the rule, and findBetween's result is passed as the
        // current event.
        val eldEvents: List<EldEvent> = eldEventsRepository.findByRange(dayStartUtcMs..dayEndUtcMs,
            *dutyEvents)
        val dutyEvent = eldEventsRepository.findBetween(dayStartUtcMs, dayEndUtcMs,
            *dutyEvents
        )

        return HighlightRules.isTotalDistanceHighlight(
            drivings = eldEvents.filter { it.type.isPureDriving() },
            currentEvent = dutyEvent,
            dayStartUtcMs = dayStartUtcMs,
            isTotalDistance = isTotalDistance,
            isHoursWorked = isHoursWorked)
    }

    fun computeTrailerError(isHoursWorked: Boolean, isTrailers: Boolean): Boolean {
        return HighlightRules.isTrailersHighlight(isHoursWorked, isTrailers)
    }

    private fun log(message: String) {
        Logger.d("HighlightsManager", message)
    }
}
