/*
 * Shows each day's hours-of-service values as chips and keeps one of them selected. The selected
 * index lives in previouslySelectedPosition. refresh, selectHos and chip clicks all update it and
 * report the chosen HosValues through listener. Each change redraws the old and new positions so
 * bind can bold the selected chip. updateHighlight attaches a DayHighlights to the matching day
 * and redraws only that chip.
 */
package com.ut.eld.view.tab.log.view

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.DayChipBinding
import app.driving.calc.startOfDayIn
import app.profile.highlights.DayHighlights
import com.ut.eld.R
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.view.EldViewHolder
import com.ut.eld.view.chat.core.room.HosValues
import java.util.Locale

class DayHosListAdapter : AbsAdapterKt<Any, DayHosListAdapter.DayHosViewHolder>() {

    var listener: (HosValues) -> Unit = { }
    /**
     * Index of the selected item, or -1 before any day has been chosen; refresh changes it only in
     * the first-day cases checked there.
     */
    private var previouslySelectedPosition = -1

    /**
     * With an empty list and no selection both sides are -1, so this reads true.
     */
    val isLastDaySelected: Boolean
        get() = previouslySelectedPosition == items.size - 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHosViewHolder {
        return DayHosViewHolder(
            DayChipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DayHosViewHolder, position: Int) {
        holder.bind(get(position) as HosValues)
    }

    fun refresh(index: Int) {
        if (isValidPosition(index)) {
            notifyItemChanged(index)
        }
    }

    /**
     * The check runs before super.refresh, so this.items still holds the old list while the local
     * items holds the new one. Example: the old first day has dateKey A and the selection is 0;
     * the new first day has dateKey B, so listener gets the new first item and the selection stays
     * 0. An empty new list leaves the selection untouched.
     */
    override fun refresh(data: List<Any>) {
        val items = data as List<HosValues>
        if (items.isNotEmpty()) {
            // Select the first day when nothing is selected yet, or when the first day has changed
            if (previouslySelectedPosition == -1 || (isNotEmpty() && previouslySelectedPosition == 0 && items[0].day?.dateKey != (this.items[0] as HosValues).day?.dateKey)) {
                listener(items[0])
                previouslySelectedPosition = 0
            }
        }
        super.refresh(data)
    }

    /**
     * Every item is scanned instead of stopping at the first match, so duplicate dateKeys would
     * each fire listener and the last match ends up selected. Choosing the day that is already
     * selected still redraws it and calls listener again.
     */
    fun selectHos(dateKey: String) {
        items.forEachIndexed { index, any ->
            val hos = any as HosValues
            if (TextUtils.equals(dateKey, hos.day?.dateKey)) {
                val old = previouslySelectedPosition
                previouslySelectedPosition = index
                if (isValidPosition(old)) {
                    notifyItemChanged(old)
                }
                notifyItemChanged(index)
                listener(hos)
            }
        }
    }

    fun updateHighlight(highlight: DayHighlights) {
        // Only the first item whose dateKey matches gets the highlight; when none matches, the
        // range check below skips both the assignment and the redraw.
        val hos = items.find { (it as HosValues).day?.dateKey == highlight.dateKey } as? HosValues
        val index = indexOf(hos)

        if (index in 0 until itemCount) {
            hos?.highlight = highlight
            notifyItemChanged(index)
        }
    }

    inner class DayHosViewHolder(
        private val binding: DayChipBinding
    ) : EldViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // Clicks on the chip that is already selected, or on a holder without a valid
                // position, do nothing.
                if (previouslySelectedPosition != adapterPosition && this@DayHosListAdapter.isValidPosition(adapterPosition)) {
                    val item = this@DayHosListAdapter.get(adapterPosition) as HosValues
                    // listener receives the item before the selection index changes and before
                    // either chip is redrawn.
                    listener(item)
                    val old = previouslySelectedPosition
                    previouslySelectedPosition = adapterPosition
                    notifyItemChanged(previouslySelectedPosition)
                    if (this@DayHosListAdapter.isValidPosition(old)) {
                        notifyItemChanged(old)
                    }
                }
            }
        }

        fun bind(values: HosValues) {
            // Items without a day are not bound at all.
            val day = values.day ?: return
            val staticTime: String = DateTimeUtil.formatHhMm(day.drivingTotal + day.onDutyTotal)
            val checkTime: String = day.startOfDayIn(DateTimeUtil.getHomeTerminalTimeZone()).toString("MMM dd", Locale.US)
            // Two lines of text: driving plus on-duty totals as hours and minutes, then the start
            // of that day in the home terminal zone, for example Mar 05.
            val text = "$staticTime\n$checkTime"

            binding.chip.setTypeface(null, if (adapterPosition == this@DayHosListAdapter.previouslySelectedPosition) Typeface.BOLD else Typeface.NORMAL)
            binding.chip.text = text
            this@DayHosListAdapter.log("BIND: " + day.startOfDayIn(DateTimeUtil.getHomeTerminalTimeZone()).toString("MMM dd", Locale.US) + ", isCompleted " + values.isCompleted)
            // The alert icon marks days whose values are not completed; completed days get no
            // icon.
            binding.chip.chipIcon = if (!values.isCompleted) ContextCompat.getDrawable(itemView.context, R.drawable.alert) else null
        }
    }
}
