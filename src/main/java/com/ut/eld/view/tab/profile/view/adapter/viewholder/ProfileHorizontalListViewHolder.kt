/*
 * Row holder for one profile section that shows a titled, horizontal list of vehicles, trailers,
 * shipping documents or co-drivers. The nested items adapter is created once per holder and is
 * given the section's items on each bind. Long presses inside that list and taps on the add button
 * are both reported with this row's adapter position, so callers can tell which section was
 * touched. The error banner and the add button are shown or hidden from the item's flags.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.R
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItem
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItemType
import com.ut.eld.view.tab.profile.view.ProfileSections
import com.ut.eld.view.tab.profile.view.adapter.ProfileHorizontalListItemsAdapter
import app.binding.ItemProfileHorizontalListBinding

internal class ProfileHorizontalListViewHolder(
    private val binding: ItemProfileHorizontalListBinding,
    onLongClick: (Int, ProfileHorizontalListItem) -> Unit,
    private val onAddClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root), Loggable {
    /**
     * The lambda reads absoluteAdapterPosition when the press happens, not when the adapter is
     * built, so a recycled holder reports its current row.
     */
    private val adapter = ProfileHorizontalListItemsAdapter {
        onLongClick(absoluteAdapterPosition, it)
    }

    init {
        binding.btnAction.setOnClickListener {
            onAddClick(absoluteAdapterPosition)
        }
        binding.list.setAdapter(adapter)
    }

    private fun getTitle(item: ProfileSections.HorizontalListItems): Int {
        return when (item.type) {
            ProfileHorizontalListItemType.Vehicle -> R.string.profile_vehicles
            ProfileHorizontalListItemType.Trailer -> R.string.profile_trailers
            ProfileHorizontalListItemType.ShippingDocument -> R.string.profile_shipping_documents
            ProfileHorizontalListItemType.CoDriver -> R.string.profile_co_driver
        }
    }

    fun bind(item: ProfileSections.HorizontalListItems) {
        binding.alertView.visibility = when (item.isError) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.tvTitle.setText(getTitle(item))
        binding.btnAction.visibility = when (item.isEditable) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        adapter.submitList(item.items)
    }
}
