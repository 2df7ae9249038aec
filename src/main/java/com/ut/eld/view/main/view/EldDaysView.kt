/*
 * A RecyclerView that sets up its own adapter and layout manager. The selection lives in the
 * adapter's selectedDayKey, and each chip's bold face is worked out from it when bound. refresh
 * sets the key quietly and rebinds every day. select and chip taps go through setSelected, which
 * moves the bold face between two rows and reports the day. A null listener turns reporting off.
 */
package com.ut.eld.view.main.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DayChipBinding
import com.ut.eld.R
import com.ut.eld.shared.AbsAdapterKt

/**
 * Horizontal strip of day chips; tapping a chip selects that day and reports it to the listener.
 */
class EldDaysView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    val daysAdapter = DaysAdapter()
    private var listener: OnHosValuesSelectedListener? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = daysAdapter
    }

    fun setListener(listener: OnHosValuesSelectedListener?) {
        this.listener = listener
    }

    /** Shows the days and marks the one with selectedDayKey, without reporting it. */
    fun refresh(days: List<EldDay>, selectedDayKey: String) {
        // The key is set before the list so rows bind with the right bold state.
        daysAdapter.selectedDayKey = selectedDayKey
        daysAdapter.refresh(days)
    }

    /** Selects the day with dateKey, reports it, and scrolls to it. */
    fun select(dateKey: String) {
        val index = daysAdapter.items.indexOfFirst { it.dateKey == dateKey }
        // An unknown key selects, reports and scrolls nothing.
        if (index < 0) return
        daysAdapter.setSelected(daysAdapter.items[index])
        scrollToPosition(index)
    }

    inner class DaysAdapter : AbsAdapterKt<EldDay, DayHolder>() {
        var selectedDayKey = ""

        fun setSelected(day: EldDay) {
            // Looks up the old position before the key changes; -1 when no row held it, which
            // isValidPosition skips.
            val old = items.indexOfFirst { it.dateKey == selectedDayKey }
            selectedDayKey = day.dateKey
            if (isValidPosition(old)) notifyItemChanged(old)
            // For example, moving from row 2 to row 5 rebinds only those two rows, then reports
            // the new day.
            notifyItemChanged(items.indexOf(day))
            listener?.onHosValueSelected(day)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayHolder(DayChipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: DayHolder, position: Int) = holder.bind(get(position))
    }

    inner class DayHolder(private val binding: DayChipBinding) : ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                daysAdapter.getOrNull(bindingAdapterPosition)?.let {
                    // Tapping the chip that is already selected does nothing, so the listener
                    // isn't told twice.
                    if (it.dateKey != daysAdapter.selectedDayKey) daysAdapter.setSelected(it)
                }
            }
        }

        fun bind(day: EldDay) {
            binding.chip.text = day.displayDate
            binding.chip.setTypeface(null, if (day.dateKey == daysAdapter.selectedDayKey) Typeface.BOLD else Typeface.NORMAL)
            // The icon is reset to null for completed days, so a recycled chip doesn't keep the
            // alert.
            binding.chip.chipIcon = if (!day.isCompleted) ContextCompat.getDrawable(itemView.context, R.drawable.alert) else null
        }
    }
}
