/*
 * Shows a driver's duty events in a RecyclerView, optionally followed by one "see all" row.
 * Callers submit a list of Item values, and DiffUtil matches rows by id, treating two rows as
 * unchanged only when they are the same kind and equal. Each event row is bound together with the
 * item after it, so the vertical connector line can be hidden at the list end or just before the
 * see-all row. Clicks go to the three constructor callbacks: edit and reassign receive the bound
 * DisplayEvent, and see-all receives nothing.
 */
package com.ut.eld.view.tab.log.view

import app.driver.isTeamDriver
import com.ut.eld.view.tab.log.view.EldEventListAdapter.Item
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemStatusBinding
import app.binding.SeeAllBinding
import app.eld.UserRole
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import eld.events.DisplayEvent

class EldEventListAdapter(
    private val onSeeAllClicked: () -> Unit,
    private val onEditClicked: (DisplayEvent) -> Unit,
    private val onToggleReassign: (DisplayEvent) -> Unit
) : ListAdapter<Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity rests on the id alone, so an Event and a ShowMore with equal ids would count as
         * the same row; ShowMore's default id of -1 keeps it distinct from any event whose id is
         * not -1.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            (
                    (oldItem is Event && newItem is Event)
                            || (oldItem is ShowMore && newItem is ShowMore)
                    ) && oldItem == newItem
    }
) {

    init {
        // Stable ids come from Item.id through getItemId, so ids must be unique within a submitted
        // list for RecyclerView to match rows across updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Event -> VT_EVENT
        is ShowMore -> VT_SHOW_MORE
        else -> RecyclerView.INVALID_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The following item, or null for the last row, decides whether this event's connector
        // line is drawn; ShowMore rows need no binding because their click is wired when the
        // holder is created.
        when (val item = getItem(position)) {
            is Event -> (holder as? EldEventViewHolder)?.bind(item.event, currentList.getOrNull(position + 1))
            is ShowMore -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than VT_EVENT, including VT_SHOW_MORE, gets the see-all holder.
        return when (viewType) {
            VT_EVENT -> EldEventViewHolder(
                binding = ItemStatusBinding.inflate(inflater, parent, false),
                onEditClicked = onEditClicked,
                onToggleReassign = onToggleReassign,
            )
            else -> SeeAllViewHolder(
                binding = SeeAllBinding.inflate(inflater, parent, false),
                onSeeAllClicked = onSeeAllClicked
            )
        }
    }

    sealed interface Item {
        val id: Long
    }

    data class Event(override val id: Long, val event: DisplayEvent) : Item

    /**
     * View item that represents "Show more events".
     */
    data class ShowMore(override val id: Long = -1) : Item

    class SeeAllViewHolder(binding: SeeAllBinding, onSeeAllClicked: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onSeeAllClicked() }
        }
    }

    class EldEventViewHolder(
        private val binding: ItemStatusBinding,
        private val onEditClicked: (DisplayEvent) -> Unit,
        private val onToggleReassign: (DisplayEvent) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        @StringRes
        private fun getStatusName(type: EventType) = when (type) {
            EventType.DutyDriving -> R.string.d
            EventType.DutyOn -> R.string.on
            EventType.DutySleeper -> R.string.sb
            EventType.DutyOff -> R.string.off
            EventType.DutyOnYardMoves -> R.string.ym
            EventType.DutyOffPersonalConveyance -> R.string.pc
            EventType.AdverseDrivingConditions -> R.string.adc
            else -> R.string.empty
        }

        fun bind(item: DisplayEvent, nextItem: Item?) {
            val userData = UserData
            val canReassign = userData.driver.isEnabledReassignDriving

            // The reassign button shows only when reassigning is enabled for the driver, the event
            // is driving, and it is not a team driver's driving event whose origin is the Admin
            // role. For example, a solo driver with reassign enabled sees it on every driving
            // event, while a team driver does not see it on Admin-origin driving events.
            if (canReassign) {
                val isInternal =
                    userData.driver.isTeamDriver() &&
                            DutyEventTypes.isDriving(item.type) &&
                            item.origin === UserRole.Admin
                binding.reassignDriveButton.visibility = if (
                    !DutyEventTypes.isDriving(item.type) || isInternal) View.INVISIBLE else View.VISIBLE
            } else {
                binding.reassignDriveButton.visibility = View.INVISIBLE
            }
            // Both listeners are set again on every bind because holders are recycled; otherwise a
            // click would report the event the holder showed earlier.
            binding.reassignDriveButton.setOnClickListener { onToggleReassign(item) }
            binding.editStatusButton.setOnClickListener { onEditClicked(item) }

            binding.startTimeText.text = item.displayStartTime
            // Buttons are hidden with INVISIBLE so they keep their space, whereas the empty notes
            // and location text below use GONE and collapse.
            binding.editStatusButton.visibility =
                if (DutyEventTypes.isDutyEvent(item.type)) View.VISIBLE else View.INVISIBLE

            binding.statusNameText.setText(getStatusName(item.type))
            binding.statusNotesText.text = item.notes
            // The duration text is still formatted when it is hidden; only a value above zero
            // makes it visible.
            binding.durationText.visibility =
                if (item.duration > 0L) View.VISIBLE else View.INVISIBLE
            binding.durationText.text = DateTimeUtil.formatHhMmSsSigns(item.duration, "hr", "min", "sec")
            binding.statusNotesText.visibility =
                if (binding.statusNotesText.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.statusLocationText.text = item.textLocation
            binding.statusLocationText.visibility =
                if (binding.statusLocationText.text.isNotEmpty()) View.VISIBLE else View.GONE
            // The line joins this event to the next one, so it disappears on the last row and on
            // the row just above see-all.
            binding.lineVert.visibility = when (nextItem) {
                null, is ShowMore -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    companion object {
        private const val VT_EVENT = 1
        private const val VT_SHOW_MORE = 2
    }
}
