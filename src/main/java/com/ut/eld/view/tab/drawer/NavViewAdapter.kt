/*
 * Supplies rows to the drawer list. At construction it fills the inherited item list with every
 * DrawerItem except TruckPark and AppWeight, and it also leaves out Chat when the driver has chat
 * disabled. The Header row gets a header holder and every other row gets a link holder that shows
 * a title and an icon. A click looks up the item at the holder's current position and passes it to
 * the listener, if one is set. Setting driverCheckState redraws only the check row.
 */
package com.ut.eld.view.tab.drawer

import android.view.LayoutInflater
import android.view.ViewGroup

import app.binding.LayoutDrawerHeaderBinding
import app.binding.LayoutDrawerNavLinkBinding
import app.checkstate.CheckType

import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.view.EldViewHolder

class NavViewAdapter : AbsAdapterKt<DrawerItem, EldViewHolder>() {

    companion object {
        private const val VT_HEADER = 1
        private const val VT_NAV_LINK = 2
    }

    var listener: OnNavDrawerItemClickedListener? = null

    // Setting the state refreshes the check-in/check-out row
    var driverCheckState: CheckType = CheckType.Undefined
        set(value) {
            field = value
            // The row is found by value, not by ordinal, because removed items can shift
            // positions. Here DriverCheckState stays at index 2, after Header and Profile.
            notifyItemChanged(items.indexOf(DrawerItem.DriverCheckState))
        }


    init {
        items.addAll(DrawerItem.values().toMutableList()
            .apply {
                remove(DrawerItem.TruckPark)
                remove(DrawerItem.AppWeight)
                // The chat setting is checked only when the adapter is built. A later change does
                // not alter this list.
                if (UserData.driver.isChatDisabled) {
                    remove(DrawerItem.Chat)
                }
            }
        )
    }

    override fun getItemViewType(position: Int): Int {
        return if (get(position) == DrawerItem.Header) VT_HEADER
        else VT_NAV_LINK
    }

    override fun onBindViewHolder(holder: EldViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.bind()
        } else if (holder is NavLinkHolder) {
            holder.bind(get(position))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: EldViewHolder

        if (viewType == VT_HEADER) {
            holder = HeaderHolder(
                LayoutDrawerHeaderBinding.inflate(layoutInflater, parent, false)
            )
        } else {
            holder = NavLinkHolder(
                LayoutDrawerNavLinkBinding.inflate(layoutInflater, parent, false)
            )
        }
        return holder
    }

    override fun refresh(data: List<DrawerItem>) {
        super.refresh(data)
        throw IllegalArgumentException("refresh() Cannot be called externally")
    }

    inner class NavLinkHolder(private val binding: LayoutDrawerNavLinkBinding) : EldViewHolder(binding.root) {

        init {
            binding.linkContainer.setOnClickListener {
                // The position is read at click time rather than at bind time, so it follows later
                // moves. If getOrNull finds nothing, no callback fires.
                this@NavViewAdapter.getOrNull( absoluteAdapterPosition )?.let {
                    listener?.onDrawerItemClicked(it)
                }
            }
        }

        fun bind(item: DrawerItem) {
            if (item == DrawerItem.DriverCheckState) {
                // The check row shows check-out while the driver is checked in, and check-in for
                // every other state, Undefined included.
                binding.drawerTitle.setText(if (driverCheckState == CheckType.CheckIn) R.string.check_out else R.string.check_in)
            } else {
                binding.drawerTitle.setText(item.title)
            }
            binding.drawerIcon.setImageResource(item.icon)
        }
    }

    inner class HeaderHolder(private val binding: LayoutDrawerHeaderBinding) : EldViewHolder(binding.root) {

        fun bind() {
            binding.appVersionText.text = "4.7.3"
        }
    }
}
