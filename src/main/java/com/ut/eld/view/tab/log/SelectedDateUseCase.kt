/*
 * Contract for the selected log day: several state views of it, setters, initialize and reset, and
 * a helper that clamps instants to the day.
 */
package com.ut.eld.view.tab.log

import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime

interface SelectedDateUseCase {

    val selectedUtcDateObservable: StateFlow<DateTime>
    val selectedDateKeyObservable: StateFlow<String>
    val selectedDayUtcRangeObservable: StateFlow<DayRange>
    val selectedZonedDateObservable: StateFlow<DateTime>

   fun isTodaySelected(): Boolean
   fun setSelectedDate(dateTime: DateTime)
   fun setSelectedDateKey(dateKey: String)
   fun initialize()
   fun reset()

    /**
     * Null input returns null.
     */
    fun utcWithinSelectedDate(valueUtc: DateTime?): DateTime?

    data class DayRange(val dayStartUtc: DateTime, val dayEndUtc: DateTime)
}
