/*
 * Base row holder that reports a long press anywhere on the row with the holder's current adapter
 * position.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemProfileHorizontalListItemBinding

abstract class AbsHorizontalListItemViewHolder(
    binding: ItemProfileHorizontalListItemBinding,
    private val onLongClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnLongClickListener {
            onLongClick(absoluteAdapterPosition)
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }
}
