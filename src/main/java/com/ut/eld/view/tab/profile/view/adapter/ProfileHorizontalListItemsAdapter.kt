/*
 * Shows the values of one horizontal profile list as checkable buttons. Each button's checked
 * state mirrors the item's highlight flag. Diffing keys items by value and compares content with
 * equals. Long clicks are reported by position, and the adapter converts that position to the
 * current item before invoking onLongClick.
 */
package com.ut.eld.view.tab.profile.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.ItemProfileHorizontalListItemBinding
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItem
import com.ut.eld.view.tab.profile.view.adapter.viewholder.AbsHorizontalListItemViewHolder

class ProfileHorizontalListItemsAdapter(
        private val onLongClick: (item: ProfileHorizontalListItem) -> Unit
)  : ListAdapter<ProfileHorizontalListItem, ProfileHorizontalListItemsAdapter.ItemViewHolder>(object :
        DiffUtil.ItemCallback<ProfileHorizontalListItem>() {
    override fun areItemsTheSame(
            oldItem: ProfileHorizontalListItem,
            newItem: ProfileHorizontalListItem
    ): Boolean {
        // Items are identified by value, so two entries with equal values in one list would
        // confuse the diff.
        return oldItem.value == newItem.value
    }

    override fun areContentsTheSame(
            oldItem: ProfileHorizontalListItem,
            newItem: ProfileHorizontalListItem
    ): Boolean {
        return oldItem == newItem
    }
}) {
    class ItemViewHolder(
            private val binding: ItemProfileHorizontalListItemBinding,
            onLongClick: (position: Int) -> Unit
    ) : AbsHorizontalListItemViewHolder(binding, onLongClick) {
        fun bind(item: ProfileHorizontalListItem) {
            binding.btnValue.text = item.value
            binding.btnValue.isChecked = item.isHighlighted
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ItemProfileHorizontalListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
            // Range check drops long clicks whose position is -1 (NO_POSITION) or past the end
            // after a list update.
            if (it >= 0 && it < itemCount) {
                onLongClick(getItem(it))
            }
        }
    }
}
