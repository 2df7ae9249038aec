/*
 * Defines the closed set of item kinds that an offline inspection report is built from, and each
 * kind carries only the data its own row needs. Because the type is sealed, a `when` over it can
 * cover every kind without an else branch. Kinds with no data are singleton objects, and the rest
 * are data classes compared by value.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import android.graphics.Bitmap

import com.ut.eld.api.model.BaseEldEvent
import com.ut.eld.api.model.DVIR
import com.ut.eld.chart.ChartEvent2
import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.tab.profile.data.model.Odometer

import app.hos.HosDay

import kotlin.Pair

import org.joda.time.DateTime

sealed class OfflineReportItem {

    data class ReportHeader(
        val date: DateTime
    ) : OfflineReportItem()

    object Spacing : OfflineReportItem()

    /**
     * Holds two string pairs, and isTheLastPair flags the final pair in its sequence.
     */
    data class DriverInfoPair(
        val firstItem: Pair<String, String>,
        val secondItem: Pair<String, String>,
        val isTheLastPair: Boolean
    ) : OfflineReportItem()

    data class VehicleBraneraHeader(
        val isEmptyRecords: Boolean
    ) : OfflineReportItem()

    data class VehicleOdometer(
        val odometerValue: Odometer
    ) : OfflineReportItem()

    /**
     * targetDateHos is nullable, so any consumer must handle a day with no HOS values.
     */
    data class TimeChartEvent(
        val timeChartEvent: List<ChartEvent2>,
        val targetDateHos: HosValues?
    ) : OfflineReportItem()

    data class EldEventStatusesHeader(
        val date: DateTime
    ) : OfflineReportItem()

    data class EldEventStatus(
        val baseEldEvent: BaseEldEvent,
        val index: Int,
        val date: DateTime
    ) : OfflineReportItem()

    data class Recap(
        val hosList: List<HosDay>,
        val targetDateHos: HosDay?
    ) : OfflineReportItem()

    /**
     * value is nullable, so a signature item can exist without a bitmap.
     */
    data class Signature(
        val value: Bitmap?
    ) : OfflineReportItem()

    object DvirHeader : OfflineReportItem()

    data class Dvir(
        val dvir: DVIR,
        val driverName: String,
        val carrier: String
    ) : OfflineReportItem()

}
