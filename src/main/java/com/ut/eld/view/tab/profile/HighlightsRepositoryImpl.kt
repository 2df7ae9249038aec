/*
 * Implements the highlights repository by passing every call unchanged to the DAO it is
 * constructed with. It adds no caching, validation or threading of its own. Lookups, inserts and
 * the three error-flag updates therefore behave exactly as the DAO does for missing or duplicate
 * date keys.
 */
package com.ut.eld.view.tab.profile

import com.ut.eld.view.chat.core.room.HighlightsDao
import app.profile.highlights.DayHighlights

class HighlightsRepositoryImpl(
    private val localDataSource: HighlightsDao
) : HighlightsRepository {

    override fun findByDateKey(dateKey: String) =
        localDataSource.findByDateKey(dateKey)

    override fun insert(highlights: DayHighlights) {
        localDataSource.insert(highlights)
    }

    override fun setIsShippingDocsError(
        dateKey: String,
        isShippingDocsError: Boolean
    ) = localDataSource.updateIsShippingDocsError(dateKey, isShippingDocsError)

    override fun setIsTotalDistanceError(
        dateKey: String,
        isTotalDistanceError: Boolean
    ) = localDataSource.updateIsTotalDistanceError(dateKey, isTotalDistanceError)

    override fun setIsTrailersError(
        dateKey: String,
        isTrailersError: Boolean
    ) = localDataSource.updateIsTrailersError(dateKey, isTrailersError)
}
