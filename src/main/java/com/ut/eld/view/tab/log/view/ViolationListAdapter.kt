/*
 * Lists hours-of-service violations and lets the user select at most one, tracked as an adapter
 * position. Tapping a row toggles the selection, redraws the old and new rows, and reports the new
 * position, or NO_POSITION, through clickListener. The selection survives refresh only while the
 * date key passed in stays the same, and it is reported again when data arrives into an empty
 * adapter. Each row's colours depend on whether the violation is fixable and whether it is the
 * selected row.
 */
package com.ut.eld.view.tab.log.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViolationItemBinding
import app.hos.HosLimitType
import app.hos.HosViolation
import com.ut.eld.R
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.view.EldViewHolder

class ViolationListAdapter : AbsAdapterKt<HosViolation, ViolationListAdapter.ViolationViewHolder>() {

    /**
     * Position of the selected row, or NO_POSITION when nothing is selected.
     */
    var selectedAdapterPosition = RecyclerView.NO_POSITION
    /**
     * Date key of the list now shown; refresh compares it to decide whether the selection still
     * applies.
     */
    var selectedDateKey = ""

    var clickListener: (Int) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViolationViewHolder {
        return ViolationViewHolder(
            binding = ViolationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClicked = { oldAdapterPosition: Int ->
                if (selectedAdapterPosition != RecyclerView.NO_POSITION) {
                    // The previously selected row is redrawn first so it loses its highlight.
                    // Example: with row 2 selected, tapping row 5 redraws 2, selects 5, reports 5
                    // and redraws 5; tapping row 5 again redraws 5, clears the selection, reports
                    // NO_POSITION and redraws 5.
                    notifyItemChanged(selectedAdapterPosition)
                }

                selectedAdapterPosition = if (selectedAdapterPosition != oldAdapterPosition) {
                    oldAdapterPosition
                } else {
                    RecyclerView.NO_POSITION
                }

                clickListener(selectedAdapterPosition)
                notifyItemChanged(oldAdapterPosition)
            }
        )
    }

    override fun onBindViewHolder(holder: ViolationViewHolder, position: Int) {
        holder.bind(selectedAdapterPosition, get(position))
    }

    fun refresh(data: List<HosViolation>, dateKey: String) {
        // A different date clears the selection, since the stored position belongs to the other
        // day's list.
        if (selectedDateKey != dateKey) {
            selectedAdapterPosition = RecyclerView.NO_POSITION
        }
        selectedDateKey = dateKey
        // Emptiness is read before super.refresh replaces the items; if the adapter was empty and
        // a selection survived, the listener hears about that selection again once the data is in
        // place.
        val emptyInVm = items.isEmpty()
        val hasSelectedPositionOutVM = selectedAdapterPosition != RecyclerView.NO_POSITION
        super.refresh(data)
        if (emptyInVm && hasSelectedPositionOutVM) {
            clickListener(selectedAdapterPosition)
        }
    }

    class ViolationViewHolder(
        private val binding: ViolationItemBinding,
        val onClicked: (Int) -> Unit
    ) : EldViewHolder(binding.root) {

        private var tint: Int = 0
        private var textColor: Int = 0

        private var drawable: Drawable? = null

        init {
            // The holder's current absolute position is what the adapter callback compares with
            // the stored selection.
            itemView.setOnClickListener {
                onClicked(absoluteAdapterPosition)
            }
        }

        private fun getTitle(violation: HosViolation) =
            when (violation.type) {
                HosLimitType.Shift -> R.string.limit_14_hrs_work
                HosLimitType.Cycle -> R.string.limit_70_hrs_work
                HosLimitType.Drive -> R.string.limit_11_hrs_work
                HosLimitType.Break -> R.string.limit_8_hrs_work
            }

        private fun getDescription(violation: HosViolation) =
            when {
                // Fixable violations get the same description whatever their type; the
                // type-specific texts apply only to non-fixable ones.
                violation.isFixable -> R.string.can_be_removed_after_ssb
                violation.type === HosLimitType.Shift -> R.string.limit_14_hrs_work_description
                violation.type === HosLimitType.Cycle -> R.string.limit_70_hrs_work_description
                violation.type === HosLimitType.Drive -> R.string.limit_11_hrs_work_description
                violation.type === HosLimitType.Break -> R.string.limit_8_hrs_work_description
                else -> -1
            }

        @SuppressLint("SetTextI18n")
        fun bind(
            selectedAdapterPosition: Int,
            violation: HosViolation
        ) {
            // Fixable violations use orange and the rest red. The selected row shows its text in
            // that colour, and other rows use the warning text colour.
            tint = if (violation.isFixable) R.color.orange_peel else R.color.red
            textColor = ContextCompat.getColor(
                itemView.context,
                if (selectedAdapterPosition == absoluteAdapterPosition) {
                    tint
                } else {
                    R.color.colorTextWarning
                }
            )

            // The background is mutated before tinting so the colour change stays on this view's
            // drawable and does not carry over to other views sharing the same drawable state.
            drawable = binding.imgExclamation.background?.mutate()?.also {
                DrawableCompat.setTint(it, getColor(tint))
                binding.imgExclamation.background = it
            }

            binding.violationText.setTextColor(textColor)
            binding.violationText.setText(getTitle(violation))
            binding.descriptionText.setTextColor(textColor)
            binding.descriptionText.setText(getDescription(violation))
        }
    }
}
