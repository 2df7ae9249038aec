/*
 * RecyclerView adapter for DriverDetail rows. Each row is inflated from the item binding, and its
 * view holder fills it from the item that the base class returns through get.
 */
package com.ut.eld.view.burger.driver

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDriverDetailBinding
import com.ut.eld.R
import com.ut.eld.shared.AbsAdapterKt

class DriverDetailsAdapter : AbsAdapterKt<DriverDetail, DriverDetailsAdapter.DriverDetailViewHolder>() {
    override fun onBindViewHolder(holder: DriverDetailViewHolder, position: Int) {
        holder.bind(get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverDetailViewHolder {
        return DriverDetailViewHolder(
            ItemDriverDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class DriverDetailViewHolder(
        private val binding: ItemDriverDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(driverDetail: DriverDetail?) {
            binding.apply {
                // A null item shows the empty string resource and blank text, so a recycled row
                // never keeps its old values.
                titleView.setText(driverDetail?.title ?: R.string.empty)
                textView.text = driverDetail?.value ?: ""
            }
        }
    }
}
