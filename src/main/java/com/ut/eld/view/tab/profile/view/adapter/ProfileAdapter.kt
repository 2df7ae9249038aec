/*
 * Renders the profile screen as a RecyclerView of ProfileSections, picking one of eight view types
 * from each section's subclass and building a matching holder. Diffing treats sections with the
 * same id as the same item and compares content with equals, so submitting a new list rebinds only
 * changed sections. User actions flow back out through the constructor callbacks. Most holders
 * report only an adapter position, and the adapter looks up the section at that position in
 * currentList when the click happens, so the callback receives whatever section occupies that slot
 * at that moment.
 */
package com.ut.eld.view.tab.profile.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemProfileAutocompleteBinding
import app.binding.ItemProfileHorizontalListBinding
import app.binding.ItemProfileOdometerBinding
import app.binding.ItemProfileOdometerTitleBinding
import app.binding.ItemProfileRemarksBinding
import app.binding.ItemProfileTotalDistanceBinding
import app.binding.ItemProfileVehicleWithBraneraBinding
import app.binding.ItemProfileVinBinding
import com.ut.eld.R
import com.ut.eld.shared.EldAutocompleteAdapter
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItem
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItemType
import com.ut.eld.view.tab.profile.view.ProfileSections
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileAutocompleteViewHolder
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileHorizontalListViewHolder
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileOdometerViewHolder
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileRemarksViewHolder
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileVehicleViewHolder
import com.ut.eld.view.tab.profile.view.adapter.viewholder.ProfileVinViewHolder

class ProfileAdapter(
    private val citiesAutocompleteAdapter: EldAutocompleteAdapter<String>,
    private val onLongClickedHorizontalListItem: (ProfileSections, ProfileHorizontalListItem) -> Unit,
    private val onClickedAddToHorizontalList: (ProfileHorizontalListItemType) -> Unit,
    private val onDeleteOdometer: (ProfileVehicle, Odometer) -> Unit,
    private val onAddOdometer: (ProfileVehicle) -> Unit,
    private val onTyping: (ProfileSections, String) -> Unit,
    private val onAddTotalDistance: () -> Unit
) : ListAdapter<ProfileSections, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ProfileSections>() {
    override fun areItemsTheSame(oldItem: ProfileSections, newItem: ProfileSections): Boolean {
        // Identity rests on id alone, so a section keeping its id across submissions is updated or
        // moved in place rather than removed and inserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProfileSections, newItem: ProfileSections): Boolean {
        // Content change is decided by equals, so a field that equals ignores will not cause a
        // rebind.
        return oldItem == newItem
    }
}), Loggable {
    companion object {
        /**
         * The values only need to be distinct; getItemViewType produces them and
         * onCreateViewHolder maps each back to a holder class.
         */
        private const val VT_VIN = 1
        private const val VT_HORIZONTAL_LIST = 2
        private const val VT_AUTOCOMPLETE = 3
        private const val VT_REMARKS = 4
        private const val VT_BRANERA_TITLE = 5
        private const val VT_VEHICLES_TITLE = 6
        private const val VT_ODOMETER = 7
        private const val VT_TOTAL_DISTANCE = 8
    }

    // RecyclerView reads this only when stable ids are enabled, and then relies on section ids
    // being unique within the list.
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun getItemViewType(position: Int): Int {
        val section = getItem(position)

        // Any section not matched above falls through to VT_TOTAL_DISTANCE, and onBindViewHolder
        // binds it only if it really is ProfileSections.TotalDistance.
        return when {
            section is ProfileSections.Vin -> VT_VIN
            section is ProfileSections.HorizontalListItems -> VT_HORIZONTAL_LIST
            section is ProfileSections.Autocomplete -> VT_AUTOCOMPLETE
            section is ProfileSections.Remarks -> VT_REMARKS
            section is ProfileSections.BraneraHint -> VT_BRANERA_TITLE
            section is ProfileSections.Vehicle -> VT_VEHICLES_TITLE
            section is ProfileSections.VehicleOdometer -> VT_ODOMETER
            else -> VT_TOTAL_DISTANCE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = getItem(position)

        // Each branch rechecks the section type, so a holder paired with the wrong section keeps
        // its previous content. BraneraTitleViewHolder has no branch because its layout is static.
        when (holder) {
            is ProfileVinViewHolder -> {
                if (section is ProfileSections.Vin) {
                    holder.bind(section)
                }
            }
            is ProfileHorizontalListViewHolder -> {
                if (section is ProfileSections.HorizontalListItems) {
                    holder.bind(section)
                }
            }
            is ProfileAutocompleteViewHolder -> {
                if (section is ProfileSections.Autocomplete) {
                    holder.bind(section)
                }
            }
            is ProfileRemarksViewHolder -> {
                if (section is ProfileSections.Remarks) {
                    holder.bind(section)
                }
            }
            is ProfileVehicleViewHolder -> {
                if (section is ProfileSections.Vehicle) {
                    holder.bind(section)
                }
            }
            is ProfileOdometerViewHolder -> {
                if (section is ProfileSections.VehicleOdometer) {
                    holder.bind(section)
                }
            }
            is TotalDistanceViewHolder -> {
                if (section is ProfileSections.TotalDistance) {
                    holder.bind(section)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Runs once per holder creation, not per bind, so it shows how many holders of each type
        // get inflated.
        log("creating $viewType")
        return when (viewType) {
            VT_VIN -> {
                ProfileVinViewHolder(ItemProfileVinBinding.inflate(inflater, parent, false))
            }
            VT_HORIZONTAL_LIST -> {
                // The long-click lambda uses getOrNull, so a stale or NO_POSITION (-1) position
                // drops the event instead of throwing.
                ProfileHorizontalListViewHolder(
                    ItemProfileHorizontalListBinding.inflate(inflater, parent, false),
                    { adapterPosition, item ->
                        currentList.getOrNull(adapterPosition)?.let { onLongClickedHorizontalListItem(it, item) }
                    },
                    { adapterPosition ->
                        val section = currentList.getOrNull(adapterPosition)
                        // Guards against the position now holding a different section type, or none
                        // (NO_POSITION), after a list update, in which case the click is dropped.
                        if (section is ProfileSections.HorizontalListItems) {
                            onClickedAddToHorizontalList(section.type)
                        }
                    })
            }
            VT_AUTOCOMPLETE -> {
                // This uses getItem rather than getOrNull, so the holder must report a position
                // inside the current list whenever text changes.
                ProfileAutocompleteViewHolder(ItemProfileAutocompleteBinding.inflate(inflater, parent, false),
                    citiesAutocompleteAdapter) { value, position ->
                    onTyping(getItem(position), value)
                }
            }
            VT_REMARKS -> {
                ProfileRemarksViewHolder(ItemProfileRemarksBinding.inflate(inflater, parent, false)) { value, position ->
                    onTyping(getItem(position), value)
                }
            }
            VT_ODOMETER -> {
                // Delete passes the vehicle and odometer from the section found at click time. A
                // position that no longer holds a VehicleOdometer is ignored.
                ProfileOdometerViewHolder(ItemProfileOdometerBinding.inflate(inflater, parent, false)) {
                    adapterPosition ->
                    with (currentList.getOrNull(adapterPosition)) {
                        if (this is ProfileSections.VehicleOdometer) {
                            onDeleteOdometer(vehicle, odometer)
                        }
                    }
                }
            }
            VT_BRANERA_TITLE -> {
                // Inflates a static title with no bind step, so nothing from the section reaches
                // this view.
                BraneraTitleViewHolder(ItemProfileOdometerTitleBinding.inflate(inflater, parent, false))
            }
            VT_VEHICLES_TITLE -> {
                // The add action reads the vehicle from the section at click time. It fires only
                // if that slot still holds a ProfileSections.Vehicle.
                ProfileVehicleViewHolder(
                    ItemProfileVehicleWithBraneraBinding.inflate(
                        inflater,
                        parent, false
                    )
                ) { adapterPosition ->
                    with(currentList.getOrNull(adapterPosition)) {
                        if (this is ProfileSections.Vehicle) {
                            onAddOdometer(vehicle)
                        }
                    }
                }
            }
            else -> {
                TotalDistanceViewHolder(
                    ItemProfileTotalDistanceBinding.inflate(
                        inflater,
                        parent, false
                    )
                ) {
                    // No position is needed here because onAddTotalDistance takes no arguments.
                    onAddTotalDistance()
                }
            }
        }
    }

    class BraneraTitleViewHolder(binding: ItemProfileOdometerTitleBinding) :
            RecyclerView.ViewHolder(binding.root)

    // The click listener is attached once in init because its callback does not depend on which
    // section is bound.
    class TotalDistanceViewHolder(
        private val binding: ItemProfileTotalDistanceBinding,
        private val onAddTotalDistance: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.editDistanceButton.setOnClickListener { onAddTotalDistance() }
        }

        fun bind(section: ProfileSections.TotalDistance) {
            // The alert appears only for an error state, and GONE removes it from the layout
            // entirely.
            binding.alertView.visibility = if (section.isError) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when editing is disabled.
            binding.editDistanceButton.visibility = if (!section.isEditable) View.INVISIBLE else View.VISIBLE
            // An empty string hides the text completely instead of showing the unit with no
            // number.
            binding.totalDistanceText.visibility = if (section.totalDistance.isNotEmpty()) View.VISIBLE else View.GONE
            // The text is still formatted with R.string.mi when hidden, so the view always holds
            // the latest value.
            binding.totalDistanceText.text = itemView.context.getString(R.string.mi, section.totalDistance)
        }
    }
}
