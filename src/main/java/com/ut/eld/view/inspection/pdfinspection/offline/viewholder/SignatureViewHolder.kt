/*
 * Sets the Signature item's bitmap on every bind, so a recycled row bound to an item without a
 * bitmap is cleared.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.ItemOfflineReportSignatureBinding
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

/**
 * The driver's signature at the end of the report; a row without a bitmap shows none.
 */
class SignatureViewHolder(private val binding: ItemOfflineReportSignatureBinding) : AbsOfflineReportViewHolder(binding.root) {
    fun bind(item: OfflineReportItem.Signature) {
        binding.signatureImage.setImageBitmap(item.value)
    }
}
