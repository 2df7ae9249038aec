/*
 * Lists Vehicle items, using id to match rows and full equality to detect changed contents. Each
 * row shows a check icon when isSelected is true, the formatted label and the VIN. A row click
 * passes its adapter position to the lambda built in onCreateViewHolder, which looks up the item
 * and hands it to the listener.
 */
package com.ut.eld.view.start.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.binding.VehicleToConfirmBinding
import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter
import com.ut.eld.view.Loggable

class VehiclesAdapter(
    private val listener: VehicleSelectedListener,
    private val remoteLogger: AnalyticsLogger
) : ListAdapter<Vehicle, VehiclesAdapter.VehicleViewHolder>(object : DiffUtil.ItemCallback<Vehicle>() {
    override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean = oldItem == newItem
}), Loggable {

    init {
        // With stable ids, getItemId returns the vehicle id, so ids must be unique within the
        // list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: position.toLong()
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(
            if (position in 0..<itemCount) {
                getItem(position)
            } else {
                null
            }
        )
    }

    class VehicleViewHolder(
        private val binding: VehicleToConfirmBinding,
        private val onClick: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.contentLayout.setOnClickListener {
                // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                // updating. The range check in the click lambda rejects it.
                onClick(absoluteAdapterPosition)
            }
        }

        fun bind(item: Vehicle?) {
            binding.checkedIcon.isVisible = item?.isSelected == true
            binding.vehicle.text = item?.let { VehicleLabelFormatter.format(it) } ?: ""
            binding.subTitle.text = item?.vin.orEmpty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        return VehicleViewHolder(
            binding = VehicleToConfirmBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) {
            // With 3 items, only positions 0 to 2 pass this check, so -1 or a stale index is
            // ignored silently.
            if (it in 0..<itemCount) {
                logToFile("[VEHICLE]: user clicked position: $it")
                // If getItem throws, for example because the list changed after the range check,
                // the exception is kept here instead of crashing. The listener is then not called,
                // and the exception goes to remoteLogger.
                val result = runCatching {
                    getItem(it)
                }
                result.getOrNull()?.let { item ->
                    logToFile("[VEHICLE]: trying to select item $item. Listener $listener")
                    listener.onVehicleSelected(item)
                }
                result.exceptionOrNull()
                    ?.let(remoteLogger::recordException)
            }
        }
    }

    interface VehicleSelectedListener {
        fun onVehicleSelected(vehicleToConfirm: Vehicle)
    }
}
