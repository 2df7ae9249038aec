/*
 * Row holder for a from/to autocomplete field. It attaches the shared suggestion adapter once,
 * picks the hint from the item's type, and fills the text through the base class so typing reaches
 * onTyping without a feedback loop.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import com.ut.eld.R
import com.ut.eld.shared.EldAutocompleteAdapter
import com.ut.eld.view.tab.profile.view.ProfileAutocompleteType
import com.ut.eld.view.tab.profile.view.ProfileSections
import app.binding.ItemProfileAutocompleteBinding

internal class ProfileAutocompleteViewHolder(
    private val binding: ItemProfileAutocompleteBinding,
    autoCompleteAdapter: EldAutocompleteAdapter<String>,
    onTyping: (String, Int) -> Unit,
) : AbsTextWatcherViewHolder(
    binding.root,
    binding.autocomplete,
    onTyping
) {

    init {
        binding.autocomplete.setAdapter(autoCompleteAdapter)
    }

    private fun getHint(item: ProfileSections.Autocomplete): Int {
        // With no else branch, this when must cover every autocomplete type, so a new type fails
        // to compile until it gets a hint.
        return when (item.type) {
            ProfileAutocompleteType.From -> R.string.from
            ProfileAutocompleteType.To -> R.string.to
        }
    }

    fun bind(item: ProfileSections.Autocomplete) {
        binding.inputLayout.setHint(getHint(item))
        safeSetText(item.value)
    }
}
