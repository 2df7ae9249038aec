/*
 * Row holder for a vehicle heading in the profile list. It shows the vehicle's display id and
 * highlights rows whose vehicle has branera. It also offers an add-odometer image whose tap
 * reports the row's adapter position.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.R
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileSections
import app.binding.ItemProfileVehicleWithBraneraBinding

internal class ProfileVehicleViewHolder(
    private val binding: ItemProfileVehicleWithBraneraBinding,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.container), Loggable {

    init {
        // The listener is set once here rather than in bind, because it looks up the position only
        // at tap time.
        binding.addOdometerImage.setOnClickListener {
            onClick(absoluteAdapterPosition)
        }
    }

    fun bind(section: ProfileSections.Vehicle) {
        // INVISIBLE keeps the image's space, so read-only vehicle rows line up with editable ones.
        binding.addOdometerImage.visibility = when (section.isEditable) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // The colour is set on every bind, so a recycled row never keeps the highlight from a
        // vehicle that had branera.
        binding.container.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                when (section.hasBranera) {
                    true -> R.color.profileVehicleHasOdometer
                    else -> R.color.background
                }
            )
        )
        binding.vehicleTitle.setText(section.vehicle.displayId)
    }
}
