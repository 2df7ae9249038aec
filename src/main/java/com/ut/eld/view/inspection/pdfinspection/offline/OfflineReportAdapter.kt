/*
 * Shows a flat list of OfflineReportItem rows in a RecyclerView, with one view holder kind per
 * item subtype. getItemViewType maps each item to an integer view type, onCreateViewHolder
 * inflates the matching binding for that type, and onBindViewHolder casts the item back to the
 * subtype its holder expects. These three when blocks must stay in step: a subtype missing from
 * getItemViewType falls into the spacing branch, and a mismatched pairing fails the cast at bind
 * time. New lists are diffed by plain equality of items.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.AbsOfflineReportViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.DriverInfoViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.DvirHeaderViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.DvirValueViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.EldEventStatusViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.EldEventStatusesHeaderViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.OdometerValueViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.BraneraHeaderViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.RecapViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.ReportHeaderViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.SignatureViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.SpacingViewHolder
import com.ut.eld.view.inspection.pdfinspection.offline.viewholder.TimeChartViewHolder

import app.binding.ItemOfflineReportChartBinding
import app.binding.ItemOfflineReportDvirBinding
import app.binding.ItemOfflineReportDvirsHeaderBinding
import app.binding.ItemOfflineReportSignatureBinding
import app.binding.OfflineDriverInfoValueBinding
import app.binding.OfflineReportHeaderBinding
import app.binding.OfflineReportOdometerValueBinding
import app.binding.OfflineReportRecapBinding
import app.binding.OfflineReportSpacingBinding
import app.binding.OfflineReportStatusValueBinding
import app.binding.OdometerHeaderBinding
import app.binding.ReportStatusesHeaderBinding

/**
 * shouldShowHeaderText is handed only to the report header holder when it is created, so changing
 * it needs a new adapter.
 */
class OfflineReportAdapter(
    private val shouldShowHeaderText: Boolean
) : ListAdapter<OfflineReportItem, AbsOfflineReportViewHolder>(object : DiffUtil.ItemCallback<OfflineReportItem>() {

    /**
     * Items carry no id, so identity is equality: an edited row is treated as one row removed and
     * another inserted rather than changed in place, and two Spacing rows, being the same value,
     * match each other.
     */
    override fun areItemsTheSame(oldItem: OfflineReportItem, newItem: OfflineReportItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Returns the same result as areItemsTheSame, so DiffUtil never sees a matched item whose
     * contents changed.
     */
    override fun areContentsTheSame(oldItem: OfflineReportItem, newItem: OfflineReportItem): Boolean {
        return oldItem == newItem
    }
}), Loggable {

    // View type ids; each must be distinct, and their values mean nothing beyond pairing
    // getItemViewType with onCreateViewHolder.
    companion object {

        const val VT_REPORT_HEADER = 1

        const val VT_DRIVER_INFO = 2

        const val VT_BRANERA_HEADER = 3
        const val VT_BRANERA_VALUE = 4

        const val VT_TIME_CHART = 5

        const val VT_ELD_EVENT_STATUSES_HEADER = 6
        const val VT_ELD_EVENT_STATUS_VALUE = 7

        const val VT_RECAP = 8

        const val VT_DVIR_HEADER = 9
        const val VT_DVIR_VALUE = 10

        const val VT_SIGNATURE = 11

        const val VT_SPACING = 12
    }

    // Any subtype not listed, not only Spacing, gets VT_SPACING, so a new item subtype renders
    // with the spacing layout until it is added here.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is OfflineReportItem.ReportHeader -> VT_REPORT_HEADER
            is OfflineReportItem.DriverInfoPair -> VT_DRIVER_INFO
            is OfflineReportItem.VehicleBraneraHeader -> VT_BRANERA_HEADER
            is OfflineReportItem.VehicleOdometer -> VT_BRANERA_VALUE
            is OfflineReportItem.TimeChartEvent -> VT_TIME_CHART
            is OfflineReportItem.EldEventStatusesHeader -> VT_ELD_EVENT_STATUSES_HEADER
            is OfflineReportItem.EldEventStatus -> VT_ELD_EVENT_STATUS_VALUE
            is OfflineReportItem.Recap -> VT_RECAP
            is OfflineReportItem.DvirHeader -> VT_DVIR_HEADER
            is OfflineReportItem.Dvir -> VT_DVIR_VALUE
            is OfflineReportItem.Signature -> VT_SIGNATURE
            else /* OfflineReportItem.Spacing */ -> VT_SPACING
        }
    }

    // Each cast holds because the holder was created from the view type of an item of the same
    // subtype; DvirHeaderViewHolder and SpacingViewHolder have no branch, so those rows get no
    // bind call.
    override fun onBindViewHolder(holder: AbsOfflineReportViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ReportHeaderViewHolder -> holder.bind(item as OfflineReportItem.ReportHeader)
            is DriverInfoViewHolder -> holder.bind(item as OfflineReportItem.DriverInfoPair)
            is BraneraHeaderViewHolder -> holder.bind(item as OfflineReportItem.VehicleBraneraHeader)
            is OdometerValueViewHolder -> holder.bind(item as OfflineReportItem.VehicleOdometer)
            is TimeChartViewHolder -> holder.bind(item as OfflineReportItem.TimeChartEvent)
            is EldEventStatusesHeaderViewHolder -> holder.bind(item as OfflineReportItem.EldEventStatusesHeader)
            is EldEventStatusViewHolder -> holder.bind(item as OfflineReportItem.EldEventStatus)
            is RecapViewHolder -> holder.bind(item as OfflineReportItem.Recap)
            is DvirValueViewHolder -> holder.bind(item as OfflineReportItem.Dvir)
            is SignatureViewHolder -> holder.bind(item as OfflineReportItem.Signature)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsOfflineReportViewHolder {
        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself, while parent is
            // still passed so the row's layout params are built for it.
            VT_REPORT_HEADER -> ReportHeaderViewHolder(OfflineReportHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false), shouldShowHeaderText)
            VT_DRIVER_INFO -> DriverInfoViewHolder(OfflineDriverInfoValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_BRANERA_HEADER -> BraneraHeaderViewHolder(OdometerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_BRANERA_VALUE -> OdometerValueViewHolder(OfflineReportOdometerValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_TIME_CHART -> TimeChartViewHolder(ItemOfflineReportChartBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The time zone abbreviation is read once when the holder is created, not on each
            // bind, so a recycled header keeps the zone that applied at its creation.
            VT_ELD_EVENT_STATUSES_HEADER -> EldEventStatusesHeaderViewHolder(
                ReportStatusesHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                timeZone = DateTimeUtil.getTimeZoneAbbreviation()
            )
            VT_ELD_EVENT_STATUS_VALUE -> EldEventStatusViewHolder(OfflineReportStatusValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_RECAP -> RecapViewHolder(OfflineReportRecapBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_DVIR_HEADER -> DvirHeaderViewHolder(ItemOfflineReportDvirsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_DVIR_VALUE -> DvirValueViewHolder(ItemOfflineReportDvirBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VT_SIGNATURE -> SignatureViewHolder(ItemOfflineReportSignatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else /*VT_SPACING*/ -> SpacingViewHolder(OfflineReportSpacingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

}
