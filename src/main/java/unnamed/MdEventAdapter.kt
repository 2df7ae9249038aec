/*
 * Shows a list of MdEventUi items in a RecyclerView, with Title items as section headings and
 * Event items as code rows with a coloured dot. getItemViewType picks a view type per item, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder fills the row only when
 * holder and item kinds agree. Items are compared by equality when a new list is submitted.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemMdDialogTitleBinding
import app.binding.MdDialogCodeBinding

import com.ut.eld.R
import com.ut.eld.view.md.MdEventUi

internal class MdEventAdapter : ListAdapter<MdEventUi, MdEventAdapter.BaseViewHolder>(COMPARATOR) {

    abstract class BaseViewHolder(root: View) : RecyclerView.ViewHolder(root)

    class TitleViewHolder(
        private val binding: ItemMdDialogTitleBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Any title other than active_malfunctions is shown as the diagnostic codes heading, in
         * the diagnostic colour.
         */
        fun bindTitle(item: MdEventUi.Title) {
            binding.titleView.setText(
                if (item.title == R.string.active_malfunctions)
                    R.string.active_malfunctions else R.string.active_diagnostic_codes
            )
            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    itemView.context, if (item.title == R.string.active_malfunctions)
                        R.color.malfunction_event else R.color.diagnostic_event
                )
            )
        }
    }

    class EventViewHolder(
        private val binding: MdDialogCodeBinding
    ) : BaseViewHolder(binding.root) {

        fun bindEvent(item: MdEventUi.Event) {
            binding.tvMdCode.setText(item.event.name)

            // Malfunction events get the malfunction colour; every other event gets the diagnostic
            // colour.
            binding.ivDot.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, when {
                        item.event.isMalfunction -> R.color.malfunction_event
                        else -> R.color.diagnostic_event
                    }
                )
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        // A holder and item of different kinds are left unbound, so the row keeps whatever it
        // showed before.
        when {
            holder is TitleViewHolder && item is MdEventUi.Title -> holder.bindTitle(item)
            holder is EventViewHolder && item is MdEventUi.Event -> holder.bindEvent(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than CODE_TITLE yields an event row.
        return when (viewType) {
            CODE_TITLE -> TitleViewHolder(
                ItemMdDialogTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> EventViewHolder(
                MdDialogCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MdEventUi.Title -> CODE_TITLE
            else -> CODE_EVENT
        }
    }

    private companion object {
        private const val CODE_TITLE = 1
        private const val CODE_EVENT = 2

        /**
         * Both checks use equals, so an item whose contents change counts as a different item.
         * DiffUtil then removes and reinserts it rather than updating it in place.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<MdEventUi>() {
            override fun areContentsTheSame(
                oldItem: MdEventUi,
                newItem: MdEventUi
            ): Boolean {
                return oldItem.equals(newItem)
            }

            override fun areItemsTheSame(
                oldItem: MdEventUi,
                newItem: MdEventUi
            ): Boolean {
                return oldItem.equals(newItem)
            }
        }
    }
}
