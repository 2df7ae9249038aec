/*
 * Row holder for one odometer reading of a vehicle. It colours the summary card and its text by
 * whether the reading was entered manually, and shows start, end and distance as plain numbers.
 * Its delete button reports the row's adapter position when tapped. Every visual property is set
 * on each bind, so a recycled row carries nothing over from its previous reading.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.R
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileSections
import app.binding.ItemProfileOdometerBinding
import branera.OdometerType

internal class ProfileOdometerViewHolder(
    private val binding: ItemProfileOdometerBinding,
    private val deleteOdometerClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Loggable {

    init {
        binding.deleteOdometer.setOnClickListener {
            deleteOdometerClick(absoluteAdapterPosition)
        }
    }

    fun bind(item: ProfileSections.VehicleOdometer) {
        val context = itemView.context
        binding.cvSumOdometer.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                when (item.odometer.type) {
                    // Only Manual gets its own colours; any other odometer type falls into the
                    // automatic palette.
                    OdometerType.Manual -> R.color.profileOdometerManual
                    else -> R.color.profileOdometerAutomatic
                }
            )
        )
        binding.tvSumOdometer.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                when (item.odometer.type) {
                    OdometerType.Manual -> R.color.addedOdometerManualText
                    else -> R.color.addedOdometerAutomaticText
                }
            )
        )
        // Start and end hints read the same flag, so they always appear or hide together.
        binding.tvStartHint.visibility = when (item.showHint) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.tvEndHint.visibility = when (item.showHint) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.tvStart.text = item.odometer.start.toString()
        binding.tvEnd.text = item.odometer.end.toString()
        binding.tvSumOdometer.text = item.odometer.distance.toString()
        // INVISIBLE rather than GONE keeps the button's space in the layout, so read-only rows
        // keep the same width for the other views.
        binding.deleteOdometer.visibility = when (item.isEditable) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }
}
