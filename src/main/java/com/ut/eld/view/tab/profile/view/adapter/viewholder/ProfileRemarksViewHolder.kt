/*
 * Row holder for the free-text remarks field, filled through the base class, which reports each
 * edit with its position.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import com.ut.eld.view.tab.profile.view.ProfileSections
import app.binding.ItemProfileRemarksBinding

internal class ProfileRemarksViewHolder(
    binding: ItemProfileRemarksBinding,
    onTyping: (String, Int) -> Unit,
) : AbsTextWatcherViewHolder(binding.root, binding.tedRemarks, onTyping) {

    fun bind(item: ProfileSections.Remarks) {
        safeSetText(item.remarks)
    }
}
