package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import androidx.core.view.isVisible
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import databinding.DriverInfoItemBinding

/**
 * Shows two label and value pairs in one row.
 */
class DriverInfoViewHolder(private val binding: DriverInfoItemBinding): AbsOfflineReportViewHolder(binding.root) {
  fun bind(item: OfflineReportItem.DriverInfoPair) {
    val firstItem = item.firstItem
    val secondItem = item.secondItem

    binding.firstLabel.text = firstItem.first
    binding.firstValue.text = firstItem.second
    binding.secondLabel.text = secondItem.first
    binding.secondValue.text = secondItem.second
    // The bottom divider is drawn only under the last pair.
    binding.bottomDiv.isVisible = item.isTheLastPair
  }
}
