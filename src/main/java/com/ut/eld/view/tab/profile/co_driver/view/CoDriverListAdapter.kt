/*
 * Shows co-drivers in a RecyclerView through a ListAdapter, which uses DIFF_CALLBACK to turn list
 * submissions into per-row updates. Each row shows the full name and the displayId, and hides the
 * subtitle when it is empty. The holder reports only its adapter position on a tap, and the
 * adapter looks that position up in its current list before passing the CoDriver to onClick.
 */
package com.ut.eld.view.tab.profile.co_driver.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCompleteCoDriverBinding
import codriver.CoDriver

class CoDriverListAdapter(private val onClick: (CoDriver) -> Unit) :
    ListAdapter<CoDriver, CoDriverListAdapter.CoDriverViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CoDriverViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The click lambda gets the position as its receiver, and NO_POSITION is dropped so getItem is
     * never called with it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoDriverViewHolder =
        CoDriverViewHolder(
            ItemCompleteCoDriverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { if (this != RecyclerView.NO_POSITION) onClick(getItem(this)) }

    class CoDriverViewHolder(
        private val binding: ItemCompleteCoDriverBinding,
        onClick: Int.() -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it follows any
                // later moves in the list.
                onClick(absoluteAdapterPosition)
            }
        }

        fun bind(coDriverItem: CoDriver) {
            binding.run {
                tvFirstLastName.text = "${coDriverItem.firstName} ${coDriverItem.lastName}"
                tvSubTitle.text = coDriverItem.displayId
                // An empty displayId sets the subtitle to GONE, so it takes no layout space.
                tvSubTitle.visibility = if (tvSubTitle.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }


    private companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CoDriver> = object : DiffUtil.ItemCallback<CoDriver>() {

            // Rows are matched by id, so an edited co-driver animates in place instead of
            // being removed and re-added.
            override fun areItemsTheSame(oldItem: CoDriver, newItem: CoDriver): Boolean =
                oldItem.id == newItem.id

            // This compares with CoDriver's equals, so a row is rebound only when equals reports a
            // difference.
            override fun areContentsTheSame(oldItem: CoDriver, newItem: CoDriver): Boolean =
                oldItem == newItem
        }
    }
}
