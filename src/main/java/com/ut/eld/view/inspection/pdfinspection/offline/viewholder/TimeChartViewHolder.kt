package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.ItemOfflineReportChartBinding
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

class TimeChartViewHolder(private val binding: ItemOfflineReportChartBinding) : AbsOfflineReportViewHolder(binding.root) {
    fun bind(item: OfflineReportItem.TimeChartEvent) {
        // Clearing first stops a recycled chart from showing a previous day when targetDateHos is
        // null.
        binding.chart.clearData()
        item.targetDateHos?.let {
            // Animation is off, so the chart draws in its final state at once.
            binding.chart.setData(hos = it, offlineEvents = item.timeChartEvent, animate = false)
        }

    }
}
