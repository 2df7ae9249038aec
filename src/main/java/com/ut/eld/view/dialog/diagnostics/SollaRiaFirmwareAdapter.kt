/*
 * Shows SollaRiaFirmware entries in a RecyclerView, one button per entry labelled with its
 * version, and hands the tapped entry to a caller-supplied callback. New lists go in through
 * ListAdapter's submitList, and the DiffUtil callback below decides which rows move or are
 * rebound. Holders only report positions, and the adapter turns a position into an item with
 * getItem.
 */
package com.ut.eld.view.dialog.diagnostics

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSollariaFirmwareBinding
import app.firmware.SollaRiaFirmware
import com.ut.eld.view.Loggable

class SollaRiaFirmwareAdapter(val onItemClick: (SollaRiaFirmware) -> Unit) :
    ListAdapter<SollaRiaFirmware, SollaRiaFirmwareAdapter.SollaRiaFirmwareHolder>(
        object : DiffUtil.ItemCallback<SollaRiaFirmware>() {
            /**
             * Identity is full equality, so an item whose equals result changes counts as a
             * removal plus an insertion rather than an update.
             */
            override fun areItemsTheSame(oldItem: SollaRiaFirmware, newItem: SollaRiaFirmware) =
                oldItem == newItem

            /**
             * Only consulted for pairs already equal under areItemsTheSame; comparing version
             * alone decides whether such a row is rebound.
             */
            override fun areContentsTheSame(oldItem: SollaRiaFirmware, newItem: SollaRiaFirmware) =
                oldItem.version == newItem.version
        }
    ), Loggable {

    override fun onBindViewHolder(holder: SollaRiaFirmwareHolder, position: Int) {
        // The range check skips binding for positions outside currentList, such as position 3 in a
        // list of size 3, instead of letting getItem throw.
        if (position in 0..<currentList.size) holder.bind((getItem(position)))
    }

    // Each holder gets a lambda that looks up the item at the clicked position, so a click
    // resolves against the list that is current when tapped.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SollaRiaFirmwareHolder =
        SollaRiaFirmwareHolder(
            ItemSollariaFirmwareBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        ) { position ->
            onItemClick(getItem(position))
        }

    class SollaRiaFirmwareHolder(
        private val binding: ItemSollariaFirmwareBinding,
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root), Loggable {
        @SuppressLint("SetTextI18n")
        fun bind(item: SollaRiaFirmware) = with(binding.firmwareNumberButton) {
            // For version 5 the button shows "Roll 5"; the SuppressLint only silences the lint
            // warning on this built, untranslated text.
            text = "Roll ${item.version}"
            setOnClickListener {
                // absoluteAdapterPosition is read at click time, not bind time, so a holder reused
                // after list changes reports its current slot; it can be NO_POSITION (-1) during
                // removal, when the click is ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(position)
            }
        }
    }
}
