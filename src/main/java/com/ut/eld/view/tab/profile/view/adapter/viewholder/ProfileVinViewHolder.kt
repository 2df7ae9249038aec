/*
 * Sets the VIN text from a Vin section item each time it is bound; it has no listeners and keeps
 * no state beyond its binding.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemProfileVinBinding
import com.ut.eld.view.tab.profile.view.ProfileSections

/**
 * Read-only row with the VIN of the vehicle in use.
 */
internal class ProfileVinViewHolder(private val binding: ItemProfileVinBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ProfileSections.Vin) {
        binding.vinText.text = item.vin
    }
}
