/*
 * Room result row that pairs an embedded HosDay with the DayHighlights row sharing its dateKey.
 */
package com.ut.eld.view.main.view

import androidx.room.Embedded
import androidx.room.Relation
import app.profile.highlights.DayHighlights
import app.hos.HosDay

data class EldDayQuery(
    @Embedded
    var day: HosDay? = null,

    @Relation(
        parentColumn = "dateKey",
        entityColumn = "dateKey"
    )
    var highlight: DayHighlights?
)
