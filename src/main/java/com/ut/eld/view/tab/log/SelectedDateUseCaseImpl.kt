/*
 * Keeps the selected log day as four state flows: the UTC instant, its home-zone view, a home-zone
 * yyyy-MM-dd key and the UTC bounds of that home-zone day. After construction only setSelectedDate
 * writes these flows. setSelectedDateKey and initialize both call it, and initialize acts only
 * once until reset.
 */
package com.ut.eld.view.tab.log

import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.log.SelectedDateUseCase.DayRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.internal.UTC
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SelectedDateUseCaseImpl(
    private val timeNowUseCase: TimeSource,
    private val sessionDataUseCase: SessionStore
) : SelectedDateUseCase, Loggable {

    /**
     * Set only when initialize succeeds. reset clears it so the next initialize selects now again.
     */
    private var didInit = false
    private val _selectedUtcDateObservable = MutableStateFlow<DateTime>(timeNowUseCase.utcNow)
    private val _selectedDateKeyObservable: MutableStateFlow<String>
    override val selectedDateKeyObservable: StateFlow<String>
    private val _selectedDayUtcRangeObservable: MutableStateFlow<DayRange>
    private val _selectedZonedDateObservable: MutableStateFlow<DateTime>


    /**
     * The key and zoned flows start in the home zone, but the range uses the day boundaries of
     * whatever zone utcNow carries. setSelectedDate rebuilds the range from the home zone.
     */
    init {
        // Build the initial "selected date key" in HOME ZONE
        _selectedDateKeyObservable = MutableStateFlow(
            timeNowUseCase.utcNow.withZone(getHomeTerminalTimeZone()).toString("yyyy-MM-dd")
        )
        selectedDateKeyObservable = _selectedDateKeyObservable

        // Initial range: start of the selected instant's day and start of the next day
        val dayStartUtc = _selectedUtcDateObservable.value
            .withTimeAtStartOfDay()
        val dayEndUtc = _selectedUtcDateObservable.value
            .withTimeAtStartOfDay().plusDays(1)

        _selectedDayUtcRangeObservable =
            MutableStateFlow(DayRange(dayStartUtc, dayEndUtc))
        _selectedZonedDateObservable = MutableStateFlow(timeNowUseCase.utcNow.withZone(getHomeTerminalTimeZone()))
    }

    override val selectedDayUtcRangeObservable: StateFlow<DayRange>
        get() = _selectedDayUtcRangeObservable

    override val selectedUtcDateObservable: StateFlow<DateTime>
        get() = _selectedUtcDateObservable

    override val selectedZonedDateObservable: StateFlow<DateTime>
            get() = _selectedZonedDateObservable

    private fun getHomeTerminalTimeZone(): DateTimeZone {
        return timeNowUseCase.homeTerminalTimeZone
    }

    /**
     * withZone keeps the millis, so both branches return the same instant; only the zone label may
     * differ.
     */
    private fun getUtcZoned(utcZoned: DateTime): DateTime {
        return if (utcZoned.zone.id != UTC.id) {
            utcZoned.withZone(DateTimeZone.UTC)
        } else {
            utcZoned
        }
    }

    /**
     * Without a driver and vehicle it does nothing and leaves didInit false, so a later call can
     * still select now.
     */
    override fun initialize() {
        log("initialize: " + " didInit " + didInit)
        if(!didInit) {
            if (sessionDataUseCase.hasDriverAndVehicle()) {
                didInit = true
                setSelectedDate(timeNowUseCase.utcNow)
            }
        }
    }

    override fun isTodaySelected(): Boolean {
        return DateTimeUtil.homeTimeNowAsStringKey() == _selectedDateKeyObservable.value
    }

    override fun reset() {
        didInit = false
        log("reset!")
    }

    /**
     * Set day by a date in home terminal zone
     */
    override fun setSelectedDate(dateTime: DateTime) {
        val utcDateTime = getUtcZoned(dateTime)

        // Convert selection to HOME ZONE clock days.
        val zone = utcDateTime.withZone(getHomeTerminalTimeZone())

        log("setSelectedDate: dateTime " + dateTime + "... dateTimeZoned " + zone + "... " + getHomeTerminalTimeZone().id)
        // The flows are written one by one, so a collector of this flow can briefly see the other
        // three still on the previous day.
        _selectedZonedDateObservable.value = zone

        log("setSelectedDate: utcDateTime " + utcDateTime)
        _selectedUtcDateObservable.value = utcDateTime

        // Update the home-zone yyyy-MM-dd key
        _selectedDateKeyObservable.value = zone.toString("yyyy-MM-dd")

        // UTC range for WHOLE DAY in home zone, expressed as UTC instants
        val dayStartHomeMatch = zone
            .withTimeAtStartOfDay()  // 00:00:00 in home zone
        // With the home zone at UTC-6, an instant of 03:00 UTC on day D is 21:00 on D-1 at home.
        // That gives key D-1 and a range from 06:00 UTC on D-1 to 06:00 UTC on D.
        val dayStartUtc = dayStartHomeMatch.withZone(DateTimeZone.UTC)
        // The day is added in the home zone, so a day with a daylight-saving shift spans 23 or 25
        // hours.
        val nextDayStartUtc = dayStartHomeMatch.plusDays(1).withZone(DateTimeZone.UTC)
        _selectedDayUtcRangeObservable.value = DayRange(dayStartUtc, nextDayStartUtc)

        log("setSelectedDate: " + _selectedUtcDateObservable.value)
        log("setSelectedDate: " + _selectedDateKeyObservable.value)
        log("setSelectedDate: " + _selectedDayUtcRangeObservable.value)
    }

    override fun setSelectedDateKey(dateKey: String) {
        // An unchanged key returns early without touching any flow.
        if(selectedDateKeyObservable.value != dateKey) {
            // DateTime.parse throws IllegalArgumentException on a malformed key. Only the date
            // fields of the parsed value are used below.
            val dateTimeParsed = DateTime.parse(dateKey).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
            // Copying the fields onto the current home time keeps that value's zone. The final
            // withDayOfMonth overrides any day clamping from the earlier year and month changes,
            // such as moving from the 31st into a 30-day month.
            val dateTimeZoned = DateTimeUtil.homeTimeNow()
                .withYear(dateTimeParsed.getYear())
                .withMonthOfYear(dateTimeParsed.getMonthOfYear())
                .withDayOfMonth(dateTimeParsed.getDayOfMonth())
                .withHourOfDay(dateTimeParsed.getHourOfDay())
                .withMinuteOfHour(dateTimeParsed.getMinuteOfHour())
                .withSecondOfMinute(dateTimeParsed.getSecondOfMinute())
                .withMillisOfSecond(dateTimeParsed.getMillisOfSecond())


            log("setSelectedDateKey: dateKey -> " + dateKey)
            log("setSelectedDateKey: parsed -> " + dateTimeParsed)
            log("setSelectedDateKey: zoned -> " + dateTimeZoned)

            setSelectedDate(dateTimeZoned)
        }
    }

    /**
     * Instants before the day start become the day start. There is no upper clamp, so an instant
     * after the range end is returned unchanged.
     */
    override fun utcWithinSelectedDate(valueUtc: DateTime?): DateTime? {
        if (valueUtc == null) return null

        val dayStartUtc = selectedDayUtcRangeObservable.value.dayStartUtc

        // Clamp values before the selected day's start to the day start
        return if (valueUtc.millis < dayStartUtc.millis) dayStartUtc else valueUtc
    }
}
