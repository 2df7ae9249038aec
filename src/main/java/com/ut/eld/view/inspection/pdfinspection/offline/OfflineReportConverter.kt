/*
 * convertToReportItemList starts an empty list and each private add step appends its section in
 * turn, so the call order there is the row order on screen. Most sections end with a Spacing row,
 * but the signature, being last, gets none. Driver info and ELD events add nothing when their data
 * is empty, and recap is left out when isCertificationDetails is true.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import kotlin.math.roundToInt

/**
 * Flattens an OfflineReport into the ordered row list the adapter shows: header, driver info,
 * branera, time chart, ELD events, recap, then signature.
 */
class OfflineReportConverter {

    private fun addDriverInfo(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>
    ) {
        if (report.driverInfos.isNotEmpty()) {
            val size = report.driverInfos.size
            // Two driver infos per row, rounded up: size 5 gives 2.5, which rounds to 3 rows
            // covering (0,1), (2,3) and (4, empty pair).
            val length = (size.toFloat() / 2).roundToInt()
            for (i in 0 until length) {
                val first = 2 * i
                val pair1 = report.driverInfos[first]
                // An odd count leaves the right side of the final row as an empty pair.
                val pair2: Pair<String, String> = if (first + 1 < size) {
                    report.driverInfos[first + 1]
                } else {
                    "" to ""
                }
                // Only the final row has isTheLastPair true: size 5 at first 4 gives 6 >= 5, size
                // 4 at first 2 gives 4 >= 4.
                reportItemList.add(OfflineReportItem.DriverInfoPair(pair1, pair2, isTheLastPair = first + 2 >= size))
            }
            addSpacing(reportItemList)
        }
    }

    private fun addEldEvents(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>
    ) {
        if (report.baseEldEvents.isNotEmpty()) {
            reportItemList.add(OfflineReportItem.EldEventStatusesHeader(date = report.dateTime))
            // Numbering starts at 1, and every status row carries the same report.dateTime as its
            // header.
            report.baseEldEvents.forEachIndexed { index, baseEldEvent ->
                reportItemList.add(
                    OfflineReportItem.EldEventStatus(
                        baseEldEvent = baseEldEvent,
                        index = index + 1,
                        date = report.dateTime
                    )
                )
            }
            addSpacing(reportItemList)
        }
    }

    private fun addBranera(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>
    ) {
        // The odometer header is always added. Its flag is true only when there are no branera,
        // which marks the empty case in place of value rows.
        if (report.vehicleBranera.isNotEmpty()) {
            reportItemList.add(OfflineReportItem.VehicleBraneraHeader(false))
            report.vehicleBranera.forEach { odometer ->
                reportItemList.add(OfflineReportItem.VehicleOdometer(odometer))
            }
        } else {
            reportItemList.add(OfflineReportItem.VehicleBraneraHeader(true))
        }
        // Spacing follows in both branches, since a header row is always present.
        addSpacing(reportItemList)
    }

    private fun addRecap(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>,
        isCertificationDetails: Boolean
    ) {
        if (!isCertificationDetails) {
            // Recap gets only the day of targetDateHos, while the time chart gets the whole value.
            reportItemList.add(OfflineReportItem.Recap(report.hoses, report.targetDateHos.day))
            addSpacing(reportItemList)
        }
    }

    private fun addReportHeader(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>
    ) {
        reportItemList.add(OfflineReportItem.ReportHeader(date = report.dateTime))
        addSpacing(reportItemList)
    }

    private fun addSignature(report: OfflineReport, reportItemList: MutableList<OfflineReportItem>) {
        // No spacing follows, since the signature closes the list.
        reportItemList.add(OfflineReportItem.Signature(report.signature))
    }

    private fun addSpacing(reportItemList: MutableList<OfflineReportItem>) {
        reportItemList.add(OfflineReportItem.Spacing)
    }

    private fun addTimeChart(
        report: OfflineReport,
        reportItemList: MutableList<OfflineReportItem>
    ) {
        reportItemList.add(OfflineReportItem.TimeChartEvent(report.timeChartEvents, report.targetDateHos))
        addSpacing(reportItemList)
    }

    fun convertToReportItemList(
        report: OfflineReport,
        isCertificationDetails: Boolean
    ): List<OfflineReportItem> {
        // A new list is made on each call, so the result is not shared between calls.
        val list: MutableList<OfflineReportItem> = ArrayList()
        // report content
        addReportHeader(report, list)
        addDriverInfo(report, list)
        addBranera(report, list)
        addTimeChart(report, list)
        addEldEvents(report, list)
        addRecap(report, list, isCertificationDetails)
        // signature
        addSignature(report, list)
        return list
    }

}
