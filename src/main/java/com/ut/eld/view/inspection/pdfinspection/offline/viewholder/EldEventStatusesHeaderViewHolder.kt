/*
 * Binds the column header above the event table. The time column label receives the time-zone text
 * once, at construction, and the odometer and engine-hour headers are hidden when the driver
 * setting asks for it. Each bind shows the vehicle column only for read-only report days, which
 * matches what the event rows do.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import android.view.View
import androidx.core.view.isVisible
import app.binding.ReportStatusesHeaderBinding
import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

class EldEventStatusesHeaderViewHolder(private val binding: ReportStatusesHeaderBinding, private val timeZone: String) : AbsOfflineReportViewHolder(binding.root) {
    private var isProfileReadOnly: Boolean = false
    private val isHideBraneraAndEngineHours: Boolean = UserData.driver.isHideBraneraAndEngineHours

    init {
        binding.timeWithTimezone.text = itemView.context.getString(R.string.time_with_timezone, timeZone)
        if (isHideBraneraAndEngineHours) {
            binding.tvOdometer.visibility = View.GONE
            binding.tvEngineHrs.visibility = View.GONE
            binding.dividerOdometer.visibility = View.GONE
            binding.dividerEngnHrs.visibility = View.GONE
        }
    }

    fun bind(item: OfflineReportItem.EldEventStatusesHeader) {
        // Keyed by the report date as yyyy-MM-dd, the same key the event rows use, so the header
        // and the rows agree.
        isProfileReadOnly = UserData.isProfileReadOnly(item.date.toString("yyyy-MM-dd"))
        binding.vehicleDividerMain.isVisible = isProfileReadOnly
        binding.vehicleMain.isVisible = isProfileReadOnly
    }
}
