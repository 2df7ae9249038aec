/*
 * Shows the report's title block: a header text toggled once by a constructor flag, and the report
 * date written out as weekday, month name, day and year.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import androidx.core.view.isVisible
import app.binding.OfflineReportHeaderBinding
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import java.util.Locale

class ReportHeaderViewHolder(
    private val binding: OfflineReportHeaderBinding,
    private val shouldShowHeaderText: Boolean
) : AbsOfflineReportViewHolder(binding.root) {
    init {
        binding.usaProperty.isVisible = shouldShowHeaderText
    }

    fun bind(item: OfflineReportItem.ReportHeader) {
        // Locale.US keeps the weekday and month names in English whatever the device language is.
        binding.offlineReportDate.text = item.date.toString(
            TIME_PATTERN, Locale.US // EEEE, MMMM dd, yyyy
        )
    }

    companion object {
        private const val TIME_PATTERN = "EEEE, MMMM dd, yyyy"
    }
}
