/*
 * Fills the recap block with the worked time and available cycle time for the target day, plus
 * seven day cells that each show worked hours above a date. Worked time is always the sum of the
 * driving and on-duty totals. List positions 0 to 6 go to tv1 to tv7, and positions past the
 * list's end are left blank.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.OfflineReportRecapBinding
import app.hos.HosDay
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class RecapViewHolder(private val binding: OfflineReportRecapBinding) : AbsOfflineReportViewHolder(binding.root) {

    /**
     * Parameters run from tv7 down to tv1, so the call site lists indices 6 down to 0 in order and
     * each index n lands in tv(n+1).
     */
    private fun bind(tv7: String, tv6: String, tv5: String, tv4: String, tv3: String, tv2: String, tv1: String) {
        binding.tv1.text = tv1
        binding.tv2.text = tv2
        binding.tv3.text = tv3
        binding.tv4.text = tv4
        binding.tv5.text = tv5
        binding.tv6.text = tv6
        binding.tv7.text = tv7
    }

    private fun getDayWorkedTotal(hosList: List<HosDay>, index: Int): String {
        // An index past the list's end yields an empty string; for example, a four-day list leaves
        // tv5, tv6 and tv7 blank.
        val item = (if (index < hosList.size) hosList[index] else null) ?: return ""
        // For example, 5h of driving plus 2h30m on duty is formatted as a 7h30m total, with the
        // day's month and day on the next line.
        return DateTimeUtil.formatHhMm(getWorkedTotal(item)) + "\n" + getFormattedTime(item)
    }

    private fun getFormattedTime(item: HosDay): String {
        // Takes the UTC day-start instant, shifts it to the home terminal zone and snaps it to
        // that zone's midnight. It then prints the month and day with Locale.US, so month names
        // stay in English whatever the device language.
        return DateTime(item.dayStartUtcMs, DateTimeZone.UTC)
                .withZone(DateTimeUtil.getHomeTerminalTimeZone())
                .withTimeAtStartOfDay()
                .toString("MMM dd", Locale.US)
    }

    private fun getWorkedTotal(workedTotal: HosDay): Long {
        return workedTotal.drivingTotal + workedTotal.onDutyTotal
    }

    fun bind(item: OfflineReportItem.Recap) {
        val hosList = item.hosList

        // When there is no HOS for the target day, tvWorked and tvAvailable are left blank.
        val today = item.targetDateHos
        if (today != null) {
            binding.tvWorked.text = DateTimeUtil.formatHhMm(getWorkedTotal(today))
            binding.tvAvailable.text = DateTimeUtil.formatHhMm(today.cycle)
        } else {
            binding.tvWorked.text = ""
            binding.tvAvailable.text = ""
        }

        bind(
                getDayWorkedTotal(hosList, 6),
                getDayWorkedTotal(hosList, 5),
                getDayWorkedTotal(hosList, 4),
                getDayWorkedTotal(hosList, 3),
                getDayWorkedTotal(hosList, 2),
                getDayWorkedTotal(hosList, 1),
                getDayWorkedTotal(hosList, 0)
        )
    }
}
