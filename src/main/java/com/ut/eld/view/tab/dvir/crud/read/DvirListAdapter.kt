/*
 * Shows a list of DVIRs in a RecyclerView. Submitted lists are diffed by creation time, and each
 * row binds its vehicle, status, signatures, location, local time and comment. Row buttons report
 * the clicked adapter position through the constructor callbacks, so the owner resolves the Dvir
 * from its current list. Comment taps report the text instead.
 */
package com.ut.eld.view.tab.dvir.crud.read

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDvirRedesignBinding
import com.ut.eld.R
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.tab.dvir.data.DvirStatus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

class DvirListAdapter(
    private val onEditClicked: (position: Int) -> Unit,
    private val onDeleteClicked: (position: Int) -> Unit,
    private val onCommentClicked: (comment: String) -> Unit
) : ListAdapter<Dvir, DvirListAdapter.DvirViewHolder>(diffUtil) {
    companion object {
        private const val DATE_PATTERN = "hh:mm a z"

        private val diffUtil = object : DiffUtil.ItemCallback<Dvir>() {
            override fun areItemsTheSame(oldItem: Dvir, newItem: Dvir): Boolean {
                // Rows are matched by createdTime alone, so two DVIRs with the same creation time
                // count as one item; contents are then compared with Dvir's equals.
                return oldItem.createdTime == newItem.createdTime
            }

            override fun areContentsTheSame(oldItem: Dvir, newItem: Dvir): Boolean {
                return oldItem == newItem
            }

        }
    }


    override fun onBindViewHolder(holder: DvirViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DvirViewHolder {
        val holder = DvirViewHolder(
            ItemDvirRedesignBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onEditClicked,
            onDeleteClicked,
            onCommentClicked
        )
        return holder
    }

    class DvirViewHolder(
        private val binding: ItemDvirRedesignBinding,
        private val onEditClicked: (position: Int) -> Unit,
        private val onDeleteClicked: (position: Int) -> Unit,
        private val onCommentClicked: (comment: String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.editButton.setOnClickListener {
                // Position is read at click time, so it follows moves; it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                onEditClicked.invoke(absoluteAdapterPosition)
            }
            binding.deleteButton.setOnClickListener {
                onDeleteClicked.invoke(absoluteAdapterPosition)
            }
            // Opens the full comment only when the text is ellipsized
            binding.commentView.setOnClickListener {
                with(binding.commentView) {
                    layout?.let {
                        if (it.lineCount > 0) {
                            // Only the last visible line is checked: if maxLines cuts a long
                            // comment, that line carries the ellipsis and the tap opens the full
                            // text; before the first layout pass layout is null and taps do
                            // nothing.
                            if (it.getEllipsisCount(it.lineCount - 1) > 0) {
                                onCommentClicked.invoke(text.toString())
                            }
                        }
                    }
                }
            }
        }

        private fun getTimeZone(): DateTimeZone = DateTimeUtil.getHomeTerminalTimeZone()

        fun bind(item: Dvir) {
            with(binding) {
                vehicleField.setDvir(item)
                statusField.setDvir(item)
                driverSignField.setDvir(item)
                mechanicSignField.setDvir(item)
                locationView.text = item.location
                // time is read as epoch millis in UTC and shifted to the home terminal zone; 13:05
                // UTC in a UTC-5 zone shows as 08:05 AM plus the zone's short name.
                dateView.text = DateTime(item.time, DateTimeZone.UTC)
                    .withZone(getTimeZone())
                    .toString(DATE_PATTERN, Locale.US)
                commentView.text = item.description.ifEmpty {
                    itemView.context.getString(R.string.none)
                }
                // Edit shows only for WorkOnIt or NotFixed; every bind sets visibility, so
                // recycled rows do not keep a previous row's state.
                editButton.isVisible = item.status == DvirStatus.WorkOnIt || item.status == DvirStatus.NotFixed
            }
        }
    }
}
