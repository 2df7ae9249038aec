/*
 * Converts, formats and compares Joda-Time values around one home terminal zone.
 * getHomeTerminalTimeZone reads that zone by ID from Pref on every call and uses UTC when the ID
 * is rejected. Many helpers move a DateTime into that zone before reading its calendar fields or
 * writing a yyyy-MM-dd key, so day boundaries follow home time rather than UTC. ensureZoneIsUtc
 * sets the process-wide Joda default zone, which is the zone of any DateTime built here without
 * one, such as the result of getNextDstChange. The duration formatters share toPeriod, which
 * clamps negative millis to zero before splitting them into hours, minutes and seconds.
 */
package com.ut.eld.shared;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalInstantException;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Util class to manipulate with Date and Time related stuff
 */

public class DateTimeUtil {

    private static final String TAG = "DateTimeUtil";

    public static final String PATTERN_DATE_STATUS_LIST = "hh:mm:ss aa";
    public static final String PATTERN_DATE_AS_KEY = "yyyy-MM-dd";
    public static final String PATTERN_MD_EVENT = "yyyy/MM/dd hh:mm:ss";
    public static final String PATTERN_TOOLBAR_DATE = "E, MMM dd";
    public static final String DATE_PATTERN_ISO_FULL = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String CLOCK_TIME_PATTERN = "h:mm a";

    /**
     * Builds the UTC instant for hour h and minute m on baseTime's home-zone day, where h of 24 or
     * 25 means 00 or 01 on the following home day. Example: home zone at UTC-6, baseTime on home
     * day D, h 25, m 30: time becomes 1, the date moves to D+1, newTime is D+1 01:30 home time,
     * and the result is D+1 07:30 UTC. An h above 25 is reduced by 24 without moving the date.
     * Returns null when that wall-clock time does not exist in the home zone, as inside a DST gap.
     */
    @Nullable
    public static DateTime createUtcTime(@NonNull DateTime baseTime, int h, int m) {
        boolean isSecondDateFlow = false;
        int time = h;
        Logger.d(TAG, "createUtcTime: baseTime " + baseTime);
        Logger.d(TAG, "createUtcTime: h " + h);
        Logger.d(TAG, "createUtcTime: m " + m);
        if (h > 23) { //h > 23 wraps the hour into the next day's range
            time = h - 24;
        }
        // only h == 24 and h == 25 switch the date forward
        if (h == 24) {
            time = 0;
            isSecondDateFlow = true;
        } else if (h == 25) {
            time = 1;
            isSecondDateFlow = true;
        }
        try {
            //in some cases we need to explicitly switch date after creation, but before zoning date time to UTC
            if (isSecondDateFlow) {
                Logger.d(TAG, "createUtcTime: BEFORE ADDING 1 DAY " + baseTime);
                // The day is added in home time, so plusDays keeps the home wall clock and lands
                // on the next home calendar day.
                DateTime secondDayTime = baseTime.withZone(getHomeTerminalTimeZone()).plusDays(1);
                baseTime = secondDayTime.withZone(DateTimeZone.UTC);
                Logger.d(TAG, "createUtcTime: ADDED 1 DAY " + baseTime);
            }
            DateTime homeTime = baseTime.withZone(getHomeTerminalTimeZone());
            // Only year, month and day come from homeTime; the hour and minute replace its time of
            // day and are read as home wall-clock time.
            DateTime newTime = new DateTime(
                    homeTime.year().get(), homeTime.monthOfYear().get(), homeTime.dayOfMonth().get(), time, m,
                    getHomeTerminalTimeZone());
            Logger.d(TAG, "createUtcTime: ZONE: " + newTime);
            DateTime utcDate = newTime.withZone(DateTimeZone.UTC);
            Logger.d(TAG, "createUtcTime: UTC: " + utcDate);
            return utcDate;
        } catch (IllegalInstantException e) {
            Logger.e(TAG, "createUtcTime: " + e);
        }

        return null;
    }

    /**
     * Lists every yyyy-MM-dd key from start's day to end's day inclusive, stepping one day at a
     * time. Example: home zone UTC-6, start at 22:00 UTC on day D (16:00 home), end at 02:00 UTC
     * on day D+2 (20:00 home on D+1) gives the keys for D and D+1.
     */
    public static List<String> dateKeysBetweenDates(@NonNull DateTime start, @NonNull DateTime end) {
        // Only UTC-zoned inputs are moved to home time; a DateTime in any other zone keeps its
        // zone, so its key follows that zone's calendar day.
        if (TextUtils.equals(start.getZone().getID(), DateTimeZone.UTC.getID())) {
            start = start.withZone(getHomeTerminalTimeZone());
        }
        if (TextUtils.equals(end.getZone().getID(), DateTimeZone.UTC.getID())) {
            end = end.withZone(getHomeTerminalTimeZone());
        }
        String endKey = end.toString(PATTERN_DATE_AS_KEY);
        Log.d(TAG, "dateKeysBetweenDates: normalizedStart " + start + " normalizedEnd " + end);
        List<String> result = new ArrayList<>();
        int count = 0;
        // Caps the loop at 3650 steps; if start's day is after end's, no key ever equals endKey,
        // so the loop ends here and endKey is then appended last.
        int maxCount = 3650;
        boolean isReachedEnd;
        do {
            String currentKey = start.toString(PATTERN_DATE_AS_KEY);
            if (!result.contains(currentKey)) {
                result.add(currentKey);
            }
            isReachedEnd = TextUtils.equals(currentKey, endKey) || count >= maxCount;
            Log.d(TAG, "dateKeysBetweenDates: isReachedEnd " + isReachedEnd + " currentKey " + currentKey);
            if (!isReachedEnd) {
                start = start.plusDays(1);
            } else {
                // endKey is normally already present; this adds it only when the loop stopped at
                // the cap.
                if (!result.contains(endKey)) {
                    result.add(endKey);
                }
            }
            count++;
        } while (!isReachedEnd);
        Log.d(TAG, "dateKeysBetweenDates: exit method " + result);
        return result;
    }

    @NonNull
    public static String dateTimeToUtcString(@Nullable DateTime baseTime) {
        if (baseTime == null) {
            return "";
        }
        return baseTime.toString(DateTimeUtil.DATE_PATTERN_ISO_FULL, Locale.getDefault());
    }

    @Deprecated
    @NonNull
    public static List<DateTime> daysBetweenDates(@NonNull DateTime startDate, @NonNull DateTime endDate) {
        List<DateTime> result = new ArrayList<>();
        int days = Days.daysBetween(startDate, endDate).getDays();
        int i = 0;
        while (i < days) {
            DateTime newDate = startDate.withFieldAdded(DurationFieldType.days(), i).withZone(getHomeTerminalTimeZone());
            result.add(newDate);
            i++;
        }
        return result;
    }

    /**
     * Changes the JVM-wide Joda default zone, which affects every DateTime created without an
     * explicit zone anywhere in the process, including getTimeZoneAbbreviation and
     * getNextDstChange here.
     */
    public static void ensureZoneIsUtc() {
        DateTimeZone defaultTimeZone = DateTimeZone.getDefault();
        if (!TextUtils.equals(defaultTimeZone.getID(), DateTimeZone.UTC.getID())) {
            Logger.logToFileNew(TAG, "ensureZoneIsUtc: " + DateTimeZone.getDefault() + " setting to " + DateTimeZone.UTC.getID());
            DateTimeZone.setDefault(DateTimeZone.UTC);
        }
    }

    @NonNull
    public static String formatChartTime(@Nullable DateTime time) {
        if (time == null) {
            return "";
        }
        return time.withZone(getHomeTerminalTimeZone()).toString("hh:mm:ss a");
    }

    /**
     * Seconds are not printed, so they are dropped rather than rounded. Hours are not folded into
     * days: 23,400,000 ms prints "06:30" and 30 hours prints "30:00". Negative input prints
     * "00:00".
     */
    @NonNull
    public static String formatHhMm(long millis) {
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2) // gives the "06" in "06:30"
                .appendHours()           // gives the "06" in "06:30"
                .appendSuffix(":")       // gives the ":"  in "06:30"
                .appendMinutes()         // gives the "30" in "06:30"
                .toFormatter();

        @SuppressWarnings("UnnecessaryLocalVariable") String formatted = formatter.print(toPeriod(millis));
        return formatted;
    }

    @NonNull
    public static String formatHhMmSs(long millis) {
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2) // gives the "06" in "06:30"
                .appendHours()           // gives the "06" in "06:30"
                .appendSuffix(":")       // gives the ":"  in "06:30"
                .appendMinutes()         // gives the "30" in "06:30"
                .appendSuffix(":")
                .appendSecondsWithMillis()

                .toFormatter();
        // Seconds carry their millisecond fraction, so 3,723,500 ms prints "01:02:03.500".
        return formatter.print(toPeriod(millis));
    }

    @NonNull
    public static String formatHhMmSsSigns(long millis, String... signs) {
        if (signs.length != 3) {
            throw new IllegalArgumentException("Arguments count should be 3, provided count is " + signs.length);
        }

        millis = positiveLong(millis);
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2) // gives the "06" in "06:30"
                .appendHours()           // gives the "06" in "06:30"
                .appendSuffix(" " + signs[0] + " ")
                .appendMinutes()         // gives the "30" in "06:30"
                .appendSuffix(" " + signs[1] + " ")
                .appendSeconds()
                .appendSuffix(" " + signs[2] + " ")

                .toFormatter();
        return formatter.print(toPeriod(millis));
    }

    @NonNull
    public static String formatMmSs(long millis) {
        // No hours field is printed, so whole hours are left out: 3,723,000 ms prints "02:03".
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2) // gives the "06" in "06:30"
                .appendMinutes()         // gives the "06" in "06:30"
                .appendSuffix(":")       // gives the ":"  in "06:30"
                .appendSeconds()
                .toFormatter();
        return formatter.print(toPeriod(millis));
    }

    @NonNull
    public static DateTimeZone getHomeTerminalTimeZone() {
        DateTimeZone homeTerminalTimeZone = DateTimeZone.UTC;

        try {
            // DateTimeZone.forID throws for an ID it does not recognise; the catch below leaves
            // the UTC default in place.
            homeTerminalTimeZone = DateTimeZone.forID(Pref.getTimeZoneName());
        } catch (Exception e) {
            // unknown zone id: fall back to UTC
        }

        return homeTerminalTimeZone;
    }

    /**
     * Returns a fixed-offset zone equal to the home offset at the start of baseTime's day, so the
     * whole day keeps that one offset even if DST changes later that day. Example: on a day where
     * the home zone moves from UTC-6 to UTC-5 at 02:00, the result is UTC-06:00.
     */
    public static DateTimeZone getHomeTerminalTimeZone(@NonNull DateTime baseTime) {
        DateTimeZone homeTerminalTimeZone = getHomeTerminalTimeZone();

        DateTime startOfDay = startOfDay(baseTime);

        long offset = homeTerminalTimeZone.getOffset(startOfDay);

        return DateTimeZone.forOffsetMillis((int) offset);
    }

    @NonNull
    public static String getHomeTimeStringForClock() {
        return homeTimeNow().toString(CLOCK_TIME_PATTERN, Locale.US);
    }

    /**
     * Finds the first home-zone offset change after the start of the home day before baseTime's
     * day, so a change on baseTime's own day is also found. If the zone has no transitions,
     * nextTransition returns its input, giving that earlier midnight. The result is built in the
     * default zone.
     */
    @NonNull
    public static DateTime getNextDstChange(@NonNull DateTime baseTime) {
        DateTimeZone homeTerminalTimeZone = getHomeTerminalTimeZone();

        // adjust time to start of day and step back one day before looking up the next transition
        DateTime timeWithZone = baseTime.withZone(homeTerminalTimeZone).withTimeAtStartOfDay().minusDays(1);

        long nextTransition = homeTerminalTimeZone.nextTransition(timeWithZone.getMillis());

        return new DateTime(nextTransition);
    }

    @NonNull
    public static String getTimeZoneAbbreviation() {
        return new DateTime()
                .withZone(getHomeTerminalTimeZone())
                .toString("z", Locale.US);
    }

    public static String getUtcNowIsoString() {
        return utcNow().toString(DATE_PATTERN_ISO_FULL, Locale.US);
    }

    @NonNull
    public static DateTime homeTimeNow() {
        return new DateTime(utcNow().getMillis(), getHomeTerminalTimeZone());
    }

    @NonNull
    public static String homeTimeNowAsStringKey() {
        return homeTimeNow().toString(PATTERN_DATE_AS_KEY);
    }

    public static long hrsToMillis(int hrs) {
        return TimeUnit.HOURS.toMillis(hrs);
    }

    /**
     * Tests the last millisecond of baseTime's day, taken in baseTime's own zone; true means the
     * home zone uses its standard offset, not DST, at that instant.
     */
    public static boolean isDstOff(DateTime baseTime) {
        DateTimeZone homeTerminalTimeZone = getHomeTerminalTimeZone();

        long millisOfDay = baseTime.millisOfDay().withMaximumValue().getMillis();
        boolean standardOffset = homeTerminalTimeZone.isStandardOffset(millisOfDay);

        return standardOffset;
    }

    /**
     * True when the next home-zone transition after the home midnight of date falls later on that
     * same home day. A transition landing exactly on 00:00, or a zone with no transitions, whose
     * nextTransition returns the midnight itself, gives false.
     */
    public static boolean isTimeTransition(DateTime date) {
        DateTimeZone zone = getHomeTerminalTimeZone();
        DateTime timeWithZone = date.withZone(zone).withTimeAtStartOfDay();
        long nextTransition = zone.nextTransition(timeWithZone.getMillis());
        DateTime nextDstChange = new DateTime(nextTransition).withZone(zone);

        Logger.d("TIME_TRANSITION", "zone " + zone + " time zone " + date.getZone());
        Logger.d("TIME_TRANSITION", "time with zone " + timeWithZone + " nextDstChange " + nextDstChange +
                " nextDstChange hr " + nextDstChange.getHourOfDay() + " min " + nextDstChange.getMinuteOfHour());

        if (nextDstChange.getHourOfDay() == 0 && nextDstChange.getMinuteOfHour() == 0) {
            return false;
        }

        String strTimeWithZone = timeWithZone.toString(DateTimeUtil.PATTERN_DATE_AS_KEY);
        String strNextDstChange = nextDstChange.toString(DateTimeUtil.PATTERN_DATE_AS_KEY);

        return strTimeWithZone.equals(strNextDstChange);
    }

    /**
     * Unlike isTimeTransition, the start of day and its key are taken in date's own zone, so date
     * must already be in the home zone for the two to agree.
     */
    public static boolean isTimeTransitionNew(DateTime date) {
        DateTimeZone zone = getHomeTerminalTimeZone();
        DateTime timeWithZone = date.withTimeAtStartOfDay();
        DateTime nextDstChange = new DateTime(zone.nextTransition(timeWithZone.getMillis()))
                .withZone(zone);

        Logger.d("TIME_TRANSITION", "zone " + zone + " time zone " + date.getZone());
        Logger.d("TIME_TRANSITION", "time with zone " + timeWithZone + " nextDstChange " + nextDstChange +
                " nextDstChange hr " + nextDstChange.getHourOfDay() + " min " + nextDstChange.getMinuteOfHour());

        if (nextDstChange.getHourOfDay() == 0 && nextDstChange.getMinuteOfHour() == 0) {
            return false;
        }

        String strTimeWithZone = timeWithZone.toString(DateTimeUtil.PATTERN_DATE_AS_KEY);
        String strNextDstChange = nextDstChange.toString(DateTimeUtil.PATTERN_DATE_AS_KEY);

        return strTimeWithZone.equals(strNextDstChange);
    }

    public static boolean isToday(@NonNull String dateKey) {
        boolean isToday = TextUtils.equals(dateKey, homeTimeNowAsStringKey());
        return isToday;
    }

    /**
     * Compares calendar fields in dateTime's own zone against home time now, so a UTC DateTime can
     * differ from home today near midnight.
     */
    public static boolean isToday(@NonNull DateTime dateTime) {
        DateTime now = homeTimeNow();

        return now.getYear() == dateTime.getYear() &&
                now.getMonthOfYear() == dateTime.getMonthOfYear() &&
                now.getDayOfMonth() == dateTime.getDayOfMonth();
    }

    public static long minutesToMillis(int min) {
        return TimeUnit.MINUTES.toMillis(min);
    }

    @NonNull
    public static String parseDate(@NonNull String inPattern, @Nullable String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat inSdf = new SimpleDateFormat(inPattern, Locale.US);
        Date dateIn = null;
        try {
            dateIn = inSdf.parse(date);
        } catch (ParseException pe) {
            Logger.e(TAG, "pareseDate", pe);
        }
        if (dateIn == null) {
            return "";
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        return outSdf.format(dateIn);
    }

    private static long positiveLong(long millis) {
        return millis < 0 ? 0 : millis;
    }

    public static long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    @NonNull
    public static DateTime startOfDay(@NonNull DateTime time) {
        return time.withTimeAtStartOfDay().withZone(getHomeTerminalTimeZone());
    }

    @NonNull
    private static Duration toDuration(long millis) {
        return new Duration(millis);
    }

    @NonNull
    private static Period toPeriod(long millis) {
        return toDuration(positiveLong(millis)).toPeriod();
    }

    @NonNull
    public static DateTime utcNow() {
        return DateTime.now(DateTimeZone.UTC);
    }

    /**
     * Drops the millisecond part, so 12:00:05.789 UTC becomes 12:00:05.000 UTC.
     */
    public static DateTime utcNowForObjectCreation() {
        DateTime myUtcNow = DateTimeUtil.utcNow();
        // set milliseconds to zero
        DateTime normalizedNow = myUtcNow.withMillisOfSecond(0);
        return normalizedNow;
    }
}
