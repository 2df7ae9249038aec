/*
 * Per-day access to highlight rows by dateKey: a lookup that may return null, and updates of
 * single flags or of several from a ProfileAlertInfo.
 */
package app.profile.highlights

import com.ut.eld.view.chat.core.room.ProfileAlertInfo

interface DayHighlightsStore {
    fun findByDateKey(dateKey: String): DayHighlights?

    fun setIsTrailerEmptyError(dateKey: String, isTrailers: Boolean)

    fun updateFromProfileAlert(dateKey: String, info: ProfileAlertInfo)

    fun setIsShippingDocsError(dateKey: String, isShippingDocs: Boolean)

    fun setIsTotalDistanceError(dateKey: String, isTotalDistance: Boolean)
}
