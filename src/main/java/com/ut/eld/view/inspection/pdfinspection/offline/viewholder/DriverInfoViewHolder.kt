/*
 * Shows two driver-info label/value pairs in one row, using each Pair's first as the label and its
 * second as the value.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import androidx.core.view.isVisible
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import app.binding.OfflineDriverInfoValueBinding

class DriverInfoViewHolder(private val binding: OfflineDriverInfoValueBinding): AbsOfflineReportViewHolder(binding.root) {
  fun bind(item: OfflineReportItem.DriverInfoPair) {
    val firstItem = item.firstItem
    val secondItem = item.secondItem

    binding.tvFirstKey.text = firstItem.first
    binding.tvFirstValue.text = firstItem.second
    binding.tvSecondKey.text = secondItem.first
    binding.tvSecondValue.text = secondItem.second
    // Holders are recycled, so the divider is set on every bind and shown only on the row flagged
    // as the last pair.
    binding.bottomDiv.isVisible = item.isTheLastPair
  }
}
