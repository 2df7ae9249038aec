/*
 * Wraps a horizontal day list between two arrow buttons that step it one item past the first or
 * last fully visible day. A scroll listener shows the left arrow only when items lie before the
 * first visible one, and the right arrow only when items lie after the last one. The arrow
 * visibilities are saved and restored with the view state. select, refresh and setListener forward
 * to the inner list.
 */
package com.ut.eld.view.main.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HosHorizontalLayoutBinding
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.HosValues

/**
 * Horizontal list of days with arrow buttons that scroll it.
 */
class HosHorizontalLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), Loggable {

    /**
     * The binding is inflated with no parent, so its root takes FrameLayout's default match-parent
     * params when added in init.
     */
    private val binding = HosHorizontalLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    /**
     * Wires the arrow buttons and updates their visibility when the list scrolls.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // This assumes the list's layout manager is already a LinearLayoutManager when inflation
        // finishes; the cast throws otherwise.
        val manager = (binding.dayHosList.layoutManager as LinearLayoutManager)

        var firstVisible: Int = 0
        var lastVisible: Int = 0

        binding.btnMoreDaysLeft.setOnClickListener {
            // Example: if days 3 to 6 are fully visible, left targets 2 and right targets 7. With
            // no fully visible day, -1 yields -2 and 0, which safeSmoothScroll then checks.
            safeSmoothScroll(this, manager.findFirstCompletelyVisibleItemPosition() - 1)
        }

        binding.btnMoreDaysRight.setOnClickListener {
            safeSmoothScroll(this, manager.findLastCompletelyVisibleItemPosition() + 1)
        }

        binding.dayHosList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The arrows update when the scroll state changes, such as when scrolling starts or
            // settles, not on every scrolled pixel.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                firstVisible = manager.findFirstCompletelyVisibleItemPosition()
                lastVisible = manager.findLastCompletelyVisibleItemPosition()

                log("firstVisible: $firstVisible, lastVisible: $lastVisible")
                binding.btnMoreDaysLeft.visibility = if (firstVisible > 0) VISIBLE else INVISIBLE
                // Example with 10 items: first 0 and last 9 hide both arrows; first 2 and last 5
                // show both.
                binding.btnMoreDaysRight.visibility = if (lastVisible >= binding.dayHosList.daysAdapter.itemCount - 1) {
                        INVISIBLE
                    } else {
                        VISIBLE
                    }
            }
        })
    }

    /**
     * Protect against invalid index when animating
     */
    private fun safeSmoothScroll(layout: HosHorizontalLayout, index: Int) {
        // Out-of-range indexes from the arrow clicks are dropped here, so no scroll happens.
        if (layout.binding.dayHosList.daysAdapter.isValidPosition(index)) {
            layout.binding.dayHosList.smoothScrollToPosition(index)
        }
    }

    /**
     * Without a SavedState, the arrows take the start-of-list defaults: left hidden, right shown.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState)
        binding.btnMoreDaysLeft.visibility = savedState?.arrowLeftVisibility ?: INVISIBLE
        binding.btnMoreDaysRight.visibility = savedState?.arrowRightVisibility ?: VISIBLE
    }

    override fun onSaveInstanceState(): Parcelable {
        log("onSaveInstanceState")
        val superState = super.onSaveInstanceState()
        return SavedState(
            superState,
            binding.btnMoreDaysLeft.visibility,
            binding.btnMoreDaysRight.visibility
        )
    }

    fun select(it: HosValues) {
        throw IllegalStateException("Not implemented")
    }

    fun select(dateKey: String) {
        binding.dayHosList.select(dateKey)
    }

    fun refresh(it: List<EldDay>, selectedDayKey: String) {
        binding.dayHosList.refresh(it, selectedDayKey)
    }

    fun setListener(listener: OnHosValuesSelectedListener?) {
        binding.dayHosList.setListener(listener)
    }

    /**
     * Keeps the visibility of the arrow buttons across state restore.
     */
    private class SavedState : BaseSavedState {
        val arrowLeftVisibility: Int
        val arrowRightVisibility: Int

        constructor(
            superState: Parcelable?,
            arrowLeftVisibility: Int,
            arrowRightVisibility: Int
        ) : super(superState) {
            this.arrowLeftVisibility = arrowLeftVisibility
            this.arrowRightVisibility = arrowRightVisibility
        }

        /**
         * The fields must be read in the order writeToParcel wrote them: super state, then left,
         * then right.
         */
        constructor(source: Parcel) : super(source) {
            this.arrowLeftVisibility = source.readInt()
            this.arrowRightVisibility = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(arrowLeftVisibility)
            out.writeInt(arrowRightVisibility)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }


}
