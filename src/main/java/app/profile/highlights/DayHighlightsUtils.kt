/*
 * Extension helpers that decide whether a day's highlight row needs attention.
 */
package app.profile.highlights

import com.ut.eld.shared.DateTimeUtil

fun DayHighlights?.isDayClean(): Boolean {
    if (this == null) return true

    // A missing row and today's row both count as clean; a past day needs all five flags set
    // right.
    return if (isToday()) {
        true
    } else {
        !isProfileDistanceError &&
                !isProfileShippingDocsError &&
                isDvirFilled &&
                isSigned &&
                !isTrailerEmptyError
    }
}

fun DayHighlights?.isToday(): Boolean {
    return DateTimeUtil.homeTimeNowAsStringKey() == this?.dateKey
}
