/*
 * Renders the header row of the odometer section in the offline report; the no-records message and
 * its three dividers appear only when the item reports no records, and are hidden otherwise.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.OdometerHeaderBinding
import com.ut.eld.setIsVisible
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

class BraneraHeaderViewHolder(private val binding: OdometerHeaderBinding) : AbsOfflineReportViewHolder(binding.root) {
    fun bind(item: OfflineReportItem.VehicleBraneraHeader) {
        binding.noRecordsText.setIsVisible(item.isEmptyRecords)
        binding.leftDivider.setIsVisible(item.isEmptyRecords)
        binding.rightDivider.setIsVisible(item.isEmptyRecords)
        binding.bottomDivider.setIsVisible(item.isEmptyRecords)
    }
}
