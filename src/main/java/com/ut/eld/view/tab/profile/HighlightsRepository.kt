/*
 * Declares storage operations for per-day highlight records keyed by a date string: lookup,
 * insert, and three separate error-flag updates.
 */
package com.ut.eld.view.tab.profile

import app.profile.highlights.DayHighlights

interface HighlightsRepository {

    fun setIsShippingDocsError(dateKey: String, isShippingDocsError: Boolean)

    fun setIsTrailersError(dateKey: String, isTrailersError: Boolean)

    fun setIsTotalDistanceError(dateKey: String, isTotalDistanceError: Boolean)

    fun findByDateKey(dateKey: String): DayHighlights?

    fun insert(highlights: DayHighlights)
}
