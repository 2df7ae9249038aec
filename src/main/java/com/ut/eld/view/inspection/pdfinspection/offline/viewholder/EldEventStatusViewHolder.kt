/*
 * Fills one row of the offline report's event table from an item holding an event and its report
 * day. Each bind first recomputes the per-day state (read-only flag, today flag, day start and end
 * in the home terminal zone), then clears every text cell. It then fills the cells according to
 * whether the event's parcelable is a DisplayEvent or a CertificationEntity. Odometer and
 * engine-hour columns are hidden once at construction when the driver setting asks for it, so that
 * choice is fixed for the holder's lifetime.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import android.view.View
import androidx.core.view.isVisible
import app.binding.OfflineReportStatusValueBinding
import app.certification2.CertificationEntity
import app.eld.event.DutyEventTypes
import app.eld4.toOldType
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.api.model.BaseEldEvent
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import com.ut.eld.view.inspection.pdfinspection.offline.TruckStatsFormatter
import eld.events.DisplayEvent
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.ut.eld.shared.DrivingStatusUtil

class EldEventStatusViewHolder(private val binding: OfflineReportStatusValueBinding) : AbsOfflineReportViewHolder(binding.root), DrivingStatusUtil {
    /**
     * Set on every bind before it is read; calling getRealStartTime before any bind would throw an
     * uninitialized-property error.
     */
    private lateinit var dayStartUTC: DateTime
    private var isToday = false
    private lateinit var dayEndUTC: DateTime
    /**
     * Read once when the holder is created, so a later change to this driver setting does not
     * re-hide or re-show columns in holders that already exist.
     */
    private val isHideBraneraAndEngineHours: Boolean = UserData.driver.isHideBraneraAndEngineHours
    private var isProfileReadOnly: Boolean = false
    private val homeTimeZone: DateTimeZone = DateTimeUtil.getHomeTerminalTimeZone()

    companion object {
        // The full pattern puts the date on one line and the time on a second line; the short
        // pattern is used when the event falls on the report day.
        private const val DATE_TIME_PATTERN = "MM/dd/yyyy\nhh:mm:ss aa"
        private const val DATE_PATTERN = "hh:mm:ss aa"
    }

    init {
        if (isHideBraneraAndEngineHours) {
            binding.odometerDivider.visibility = View.GONE
            binding.engineHrsDivider.visibility = View.GONE
            binding.tvEngineHrs.visibility = View.GONE
            binding.tvOdometer.visibility = View.GONE
        }
    }

    /**
     * Compares the calendar day of the event in the home zone with the report date's own day
     * string. A certification made after midnight on the following day therefore shows date and
     * time, and one made on the report day shows time only. A null date never matches, so the full
     * pattern is used.
     */
    private fun getCertificationTime(eldEvent: BaseEldEvent, date: DateTime?): String {
        val time = eldEvent.dateTime.withZone(homeTimeZone)
        return if (date?.toString("yyyy-MM-dd") != time.toString("yyyy-MM-dd")) {
            time.toString(DATE_TIME_PATTERN)
        } else {
            time.toString(DATE_PATTERN)
        }
    }

    // Events that started before this day are shown from the day's start
    private fun getRealStartTime(eldEvent: BaseEldEvent): String {
        val millis = eldEvent.dateTime.millis
        return when {
            // For example, an off-duty event that began the previous evening shows 12:00:00 AM,
            // the report day's start; only the start is clamped here, and no check against the day
            // end is made.
            millis < dayStartUTC.millis -> {
                dayStartUTC.withZone(homeTimeZone).toString(DATE_PATTERN)
            }
            else -> {
                eldEvent.dateTime.withZone(homeTimeZone).toString(DATE_PATTERN)
            }
        }
    }

    fun bind(item: OfflineReportItem.EldEventStatus) {
        // Recomputed on every bind because recycled holders are rebound to rows of other days.
        isProfileReadOnly = UserData.isProfileReadOnly(item.date.toString("yyyy-MM-dd"))
        isToday = item.date.toString("yyyy-MM-dd") == DateTimeUtil.homeTimeNowAsStringKey()
        // Midnight is taken in the item date's own zone and then re-expressed in the home zone;
        // the instant stays the same, and only the zone used for printing changes.
        dayStartUTC = item.date.withTimeAtStartOfDay().withZone(homeTimeZone)
        dayEndUTC = dayStartUTC.plusDays(1)
        val eldEvent = item.baseEldEvent
        val parcelable = eldEvent.parcelable
        // Clearing every cell first stops text from a previously bound row from lingering, since
        // the certification branch fills only some cells and a parcelable of any other type fills
        // none.
        binding.tvStatus.text = ""
        binding.tvNo.text = ""
        binding.tvTime.text = ""
        binding.tvVehicle.text = ""
        binding.tvLocation.text = ""
        binding.tvOdometer.text = ""
        binding.tvEngineHrs.text = ""
        binding.tvNotes.text = ""
        binding.tvDuration.text = ""
        binding.tvNo.text = item.index.toString()
        when (parcelable) {
            is DisplayEvent -> {
                binding.tvStatus.setText(getTruncatedStatusName(parcelable.type.toOldType()))
                binding.tvTime.text = getRealStartTime(eldEvent)
                binding.vehicleDivider.isVisible = isProfileReadOnly
                binding.tvVehicle.isVisible = isProfileReadOnly
                // An empty name results when the context's application is not App or when the
                // lookup yields null.
                binding.tvVehicle.text = (itemView.context?.applicationContext as? App)?.vehicleListUseCase?.getVehicleNameById(parcelable.vehicleId) ?: ""
                binding.tvLocation.text = parcelable.textLocation
                binding.tvOdometer.text = TruckStatsFormatter.formatOdometer(parcelable.odometer)
                binding.tvEngineHrs.text = TruckStatsFormatter.formatEngineHours(parcelable.engineHours)
                binding.tvNotes.text = parcelable.notes
                // Duration is shown only for duty-status event types, formatted as hours and
                // minutes; other event types leave the cell blank.
                binding.tvDuration.text = if (DutyEventTypes.isDutyEvent(parcelable.type)) DateTimeUtil.formatHhMm(parcelable.duration) else ""
            }
            is CertificationEntity -> {
                binding.tvStatus.text = itemView.context.getString(R.string.cert)
                binding.tvVehicle.text = (itemView.context?.applicationContext as? App)?.vehicleListUseCase?.getVehicleNameById(parcelable.vehicleId) ?: ""
                binding.tvLocation.text = parcelable.textLocation
                // Certification rows include the date as well when the certification was made on a
                // day other than the report day.
                binding.tvTime.text = getCertificationTime(eldEvent, item.date)
                Logger.d("REPORT_TIME", "selected " + getCertificationTime(eldEvent, item.date))
            }
        }
    }
}
