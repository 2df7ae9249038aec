/*
 * Exposes hours-of-service data as flows: the selected day's stored values, a list of recent days,
 * a formatted chart date and the total on-duty time. Whenever the selected date key changes, the
 * selected-day flow switches to a new DAO query and drops the previous one. The worked-time flow
 * is built on top of the selected-day flow.
 */
package com.ut.eld.view

import app.driving.calc.totalOnDutyTime
import app.profile.highlights.isDayClean
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.chat.core.room.HosDao
import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.main.view.EldDay
import com.ut.eld.view.main.view.EldDayQuery
import com.ut.eld.view.tab.log.SelectedDateUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import java.util.Locale

class HosListUseCaseImpl(
    private val hosDao: HosDao,
    private val selectedDateUseCase: SelectedDateUseCase
) : HosListUseCase, Loggable {

    /**
     * Created once at construction, so every collector of eldDaysObservable collects this same DAO
     * flow.
     */
    private val lastTwoWeeks = hosDao.loadLastTwoWeeks()

    override val selectedDayObservable: Flow<HosValues?> =
        selectedDateUseCase.selectedDateKeyObservable.flatMapLatest { dateKey ->
            hosDao.observeHosValuesByDateKey(dateKey)
        }

    override val eldDaysObservable: Flow<List<EldDay>> = flow {
        lastTwoWeeks.collect { dayList ->
            emit(dayList.mapNotNull { it?.getAsEldDay() }.reversed())
        }
    }

    override val chartDateObservable: Flow<String>
        get() = selectedDateUseCase.selectedZonedDateObservable.map {
            it.toString("E, MMM dd").orEmpty()
        }

    override val worked: Flow<String>
        get() = selectedDayObservable.map { hosValues ->
            val totalOnDuty = hosValues?.day.totalOnDutyTime
            DateTimeUtil.formatHhMmSsSigns(totalOnDuty, "h", "min", "sec")
        }

    private fun EldDayQuery.getAsEldDay(): EldDay {
        // A missing day gives an empty key, which becomes the display date as is, without being
        // parsed.
        val dateKey = day?.dateKey ?: ""
        val formattedDate = if (dateKey.isNotEmpty()) {
            // Locale.US keeps month abbreviations in English whatever the device locale.
            DateTime.parse(dateKey).toString(DAY_DATE_PATTERN, Locale.US)
        } else {
            dateKey
        }

        return EldDay(
            dateKey = dateKey,
            displayDate = formattedDate,
            isCompleted = highlight.isDayClean()
        )
    }

    companion object {
        private const val DAY_DATE_PATTERN = "MMM dd"
    }
}
