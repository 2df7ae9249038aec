/*
 * Shows vehicles as RecyclerView rows and passes a tapped vehicle to the callback given at
 * construction. Each submitted list is diffed against the previous one. Rows are matched by
 * vehicle id and redrawn only when the vehicles are no longer equal. Each row shows the formatted
 * label and the VIN, and its check icon stays hidden.
 */
package com.ut.eld.view.tab.profile.add_vehicle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.VehicleToConfirmBinding
import com.ut.eld.view.Loggable
import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter

class VehicleListAdapter(
    private val onItemSelectedListener: (vehicle: Vehicle) -> Unit
) : ListAdapter<Vehicle, VehicleListAdapter.VehicleViewHolder>(
    object : DiffUtil.ItemCallback<Vehicle>() {
        override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
            return oldItem == newItem
        }
    }), Loggable {

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val binding = VehicleToConfirmBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VehicleViewHolder(binding, onItemSelectedListener)
    }

    class VehicleViewHolder(
        private val binding: VehicleToConfirmBinding,
        private val onItemSelected: (vehicle: Vehicle) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The icon is hidden once per holder because bind never touches it, so recycled rows keep
         * it hidden.
         */
        init {
            binding.checkedIcon.visibility = View.GONE
        }

        fun bind(item: Vehicle) {
            binding.vehicle.text = VehicleLabelFormatter.format(item)
            binding.subTitle.text = item.vin
            // The listener is set again on every bind, so a recycled holder reports the vehicle it
            // now shows and not the one it held first.
            binding.contentLayout.setOnClickListener {
                onItemSelected(item)
            }
        }
    }
}
