/*
 * Holds one HosDay together with the edge events, violations, SSB segments and highlights that
 * Room loads by matching dateKey. HosDao returns this type from its transactional queries.
 * Identity rests on the day's dateKey alone, and getChartValues merges the timed rows with outside
 * chart events into one ordered list.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Embedded
import androidx.room.Relation

import app.hos.HosDay
import app.hos.HosEdgeEvent
import app.hos.HosViolation
import app.hos.SsbSegment

import app.profile.highlights.DayHighlights
import app.profile.highlights.isDayClean

import app.core.TimedSource

import com.ut.eld.chart.ChartEvent2

data class HosValues(
    @Embedded
    var day: HosDay? = null,
    @Relation(parentColumn = "dateKey", entityColumn = "dateKey")
    var edgeEvents: List<HosEdgeEvent> = mutableListOf(),
    @Relation(parentColumn = "dateKey", entityColumn = "dateKey")
    val violations: MutableList<HosViolation> = mutableListOf(),
    @Relation(parentColumn = "dateKey", entityColumn = "dateKey")
    val ssbSegments: MutableList<SsbSegment> = mutableListOf(),
    @Relation(parentColumn = "dateKey", entityColumn = "dateKey")
    var highlight: DayHighlights?
) {

    /**
     * Only dateKey is compared: two instances of the same day are equal even when their events
     * differ, and two with a null day are equal. The class check also rejects a null other.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != HosValues::class.java) return false
        return day?.dateKey == (other as HosValues).day?.dateKey
    }

    override fun hashCode(): Int {
        // A null day hashes to 0, because Kotlin's hashCode on a null reference returns 0.
        return day?.dateKey.hashCode()
    }

    override fun toString(): String =
        "HosValues(day=$day, edgeEvents=$edgeEvents, violations=$violations, ssbSegments=$ssbSegments, highlight=$highlight)"

    /**
     * Only SSB segments flagged isSsbMark are charted. sortedBy is stable, so items with equal
     * value keep the order they were added in: edge events, then violations, then SSB marks, then
     * eldEvents.
     */
    fun getChartValues(eldEvents: List<ChartEvent2>): List<TimedSource> {
        val result = mutableListOf<TimedSource>()
            result.addAll(edgeEvents)
            result.addAll(violations)
            result.addAll(ssbSegments.filter { it.isSsbMark })
            result.addAll(eldEvents)
        return result.sortedBy { it.value }
    }

    /**
     * Computed on every read from the current highlight, which may be null.
     */
    val isCompleted: Boolean
        get() = highlight.isDayClean()
}
