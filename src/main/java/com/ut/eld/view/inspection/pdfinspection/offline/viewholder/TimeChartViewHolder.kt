/*
 * Draws the day's duty-status chart for the report; the chart is cleared on every bind, so a day
 * without HOS data shows an empty chart instead of an earlier row's chart.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.ItemOfflineReportChartBinding
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

class TimeChartViewHolder(private val binding: ItemOfflineReportChartBinding) : AbsOfflineReportViewHolder(binding.root) {
    fun bind(item: OfflineReportItem.TimeChartEvent) {
        binding.chart.clearData()
        item.targetDateHos?.let {
            // Violation highlights are off in the report.
            binding.chart.setData(it, item.timeChartEvent, false)
        }

    }
}
