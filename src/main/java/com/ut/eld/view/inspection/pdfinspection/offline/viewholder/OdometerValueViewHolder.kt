/*
 * Shows one vehicle's odometer row in the offline report: the vehicle name from the app-wide
 * vehicle list, the start and end readings, and the distance with a fixed "mi" suffix.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import android.annotation.SuppressLint
import android.view.View
import app.binding.OfflineReportOdometerValueBinding
import com.ut.eld.App
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem

class OdometerValueViewHolder(private val binding: OfflineReportOdometerValueBinding) : AbsOfflineReportViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(item: OfflineReportItem.VehicleOdometer) {
        item.odometerValue.apply {
            // Looks up the name through the global App instance rather than the view's context.
            binding.tvVehicle.text = App.getInstance().vehicleListUseCase.getVehicleNameById(vehicleId)

            binding.tvStart.text = "$start"
            binding.tvEnd.text = "$end"
            binding.tvDistance.text = "$distance mi"

            binding.centerDivider.visibility = View.VISIBLE
        }
    }
}
