/*
 * Shows duty status choices as a grid of buttons in a RecyclerView and reports the event type the
 * user taps. Callers set listener and pass items to submitList, which builds the grid, adapter and
 * spacing decoration on its first call and then hands every list to a ListAdapter that diffs items
 * by id. The adapter chooses one of two view holders per item. Both share the binding in
 * AbsViewHolder and differ only in the tint of a selected button. A tap goes from the holder
 * through the adapter's lambda to listener.
 */
package com.ut.eld.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusControlBinding
import app.dutystatus.DutyStatusControlItem
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import com.google.android.material.button.MaterialButton
import com.ut.eld.R
import com.ut.eld.disableChangeAnimation

class DutyStatusControlsView2(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Optional receiver of taps; while it is null, taps are dropped.
     */
    var listener: OnDutyStatusSelectedListener? = null

    /**
     * Forwards only the tapped item's type, not the whole item.
     */
    private val controlsAdapter = ControlsAdapter {
        listener?.onDutyStatusSelected(it.type)
    }

    fun submitList(items: List<DutyStatusControlItem>) {
        // Runs once, while neither an adapter nor a layout manager is attached; later calls only
        // submit the new list.
        if (adapter == null && layoutManager == null) {
            // The grid has six spans, so a span size of 2 fits three buttons in a row, 3 fits two,
            // and 6 fills the row.
            val layoutManager = GridLayoutManager(context, 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The first three items share a row; the rest fill half or a whole row
                    override fun getSpanSize(position: Int): Int {
                        // The lookup reads the size of the list from the first call, since it is
                        // built only once. With 5 items, positions 0 to 2 take 2 spans each and
                        // positions 3 and 4 take 3 each, giving rows of three and two. With 6
                        // items, positions 3 to 5 each take all 6 spans.
                        return if (position > 2) if (items.size == 5) 3 else 6 else 2
                    }
                }
            }

            this.layoutManager = layoutManager
            adapter = controlsAdapter
            addItemDecoration(DutyStatusControlsDecorator(resources.getDimensionPixelSize(R.dimen.dp_16)))
            this.disableChangeAnimation()
        }
        // ListAdapter diffs this list against the previous one and rebinds only the rows that
        // changed.
        controlsAdapter.submitList(items)
    }

    private class ControlsAdapter(private val onClicked: (DutyStatusControlItem) -> Unit) :
        ListAdapter<DutyStatusControlItem, ControlsAdapter.AbsViewHolder>(object :
            DiffUtil.ItemCallback<DutyStatusControlItem>() {
            override fun areItemsTheSame(
                oldItem: DutyStatusControlItem,
                newItem: DutyStatusControlItem
            ): Boolean {
                // Two items count as the same row when their ids match.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: DutyStatusControlItem,
                newItem: DutyStatusControlItem
            ): Boolean {
                // Uses equals, so any changed field causes a rebind.
                return oldItem == newItem
            }
        }) {

        override fun getItemViewType(position: Int): Int {
            // getItem throws for a position out of range, so the failure becomes null, and
            // isBelteTia is called with a null type.
            val status = runCatching { getItem(position) }.getOrNull()
            return if (DutyEventTypes.isBelteTia(status?.type)) {
                VT_EVENT_SPECIAL
            } else {
                VT_EVENT_DUTY
            }
        }

        override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
            // A failed lookup binds null, which bind shows as an unselected Undefined button that
            // ignores taps.
            holder.bind(runCatching { getItem(position) }.getOrNull())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == VT_EVENT_DUTY) {
                DutyEventTypeViewHolder(StatusControlBinding.inflate(inflater, parent, false), onClicked)
            } else {
                SpecialEventTypeViewHolder(StatusControlBinding.inflate(inflater, parent, false), onClicked)
            }
        }

        // Subclasses supply the button and the tint for a selected item; bind does the rest.
        abstract class AbsViewHolder(view: View, private val onClicked: (DutyStatusControlItem) -> Unit) :
            RecyclerView.ViewHolder(view) {

            @ColorRes
            abstract fun getCheckedColor(): Int

            abstract val button: MaterialButton

            @ColorRes
            private val unCheckedColor = R.color.colorStatusBtnBgStable

            @CallSuper
            fun bind(item: DutyStatusControlItem?) {
                // A null item is treated as not selected.
                val isSelected = item?.isSelected ?: false
                button.backgroundTintList = ContextCompat.getColorStateList(
                    itemView.context, if (isSelected) getCheckedColor() else unCheckedColor
                )
                button.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (isSelected) R.color.colorStatusBtnSelected else R.color.colorStatusBtnStable
                    )
                )
                // Only for duty events, checkability is set to the opposite of the current checked
                // state: a checked button becomes non-checkable and an unchecked one becomes
                // checkable.
                if (item?.type?.let { DutyEventTypes.isDutyEvent(it) } == true) {
                    button.isCheckable = !button.isChecked
                }
                button.setText(DutyEventTypes.getNameResource(item?.type ?: EventType.Undefined))
                // The listener is replaced on every bind, so it always refers to the item last
                // bound to this holder.
                button.setOnClickListener {
                    if (item != null) {
                        onClicked.invoke(item)
                    }
                }
            }
        }

        // Used for every view type other than the special one, with colorPrimary as the selected
        // tint.
        class DutyEventTypeViewHolder(
            private val binding: StatusControlBinding,
            onClicked: (DutyStatusControlItem) -> Unit
        ) : AbsViewHolder(binding.root, onClicked) {

            override fun getCheckedColor(): Int = R.color.colorPrimary

            override val button get() = binding.button
        }

        // Same layout as the duty holder; only the selected tint differs.
        class SpecialEventTypeViewHolder(
            private val binding: StatusControlBinding,
            onClicked: (DutyStatusControlItem) -> Unit
        ) : AbsViewHolder(binding.root, onClicked) {

            override fun getCheckedColor(): Int = R.color.pcYmView

            override val button get() = binding.button
        }

        companion object {
            /**
             * Only VT_EVENT_DUTY is tested in onCreateViewHolder; any other value gets the special
             * holder.
             */
            private const val VT_EVENT_DUTY = 1
            private const val VT_EVENT_SPECIAL = 2
        }
    }
}
