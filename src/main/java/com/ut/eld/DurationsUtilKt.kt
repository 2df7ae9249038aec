@file:JvmName("DurationsUtilKt")

package com.ut.eld

import android.util.Log

import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger

import java.util.concurrent.TimeUnit

import org.joda.time.Interval

/**
 * Joda Interval rejects an end before the start; that case is logged and returns 0 instead of
 * throwing.
 */
fun durationBetween(startTimeUtc: Long, endTimeUtc: Long): Long = try {
    Interval(startTimeUtc, endTimeUtc).toDuration().millis
} catch (e: IllegalArgumentException) {
    Logger.logToFileNew("durationBetween", "error: $e")
    0L
}

/**
 * Returns the time between start and end that lies outside the transition window [transitionStart,
 * transitionEnd].
 */
fun durationBetween(
        startTimeUtc: Long,
        endTimeUtc: Long,
        transitionStart: Long,
        transitionEnd: Long
): Long {
    /*
    | ---------- | |--------------------------------------------- |
    start_time   L               transition_start                end_time  -------------

    ------------ | ------------------A
    start_time   | transition_start    end_time
    transition_start <= start_time <= transition_end AND end_time > transition_end:

    | ---------A                    |
    start_time  transition_start   end_time
    (start_time < transition_start) AND (transition_start <= end_time <= transition_end)

    ------------A                   |
    start_time                     end_time
    (start_time >= transition_start) AND (end_time <= transition_end):

    send back empty
    */
    val result = when {

        // The span covers the whole window, and one hour is subtracted whatever the window's
        // length, clamped at zero. For example, 10:00 to 14:00 around a 02:00 to 03:00 window
        // gives 3h.
        startTimeUtc <= transitionStart && endTimeUtc >= transitionEnd -> {
            // | ---------- | |--------------------------------------------- |
            // case 1    start_time   L               transition_start                end_time  -------------
            (endTimeUtc - startTimeUtc - TimeUnit.HOURS.toMillis(1)).positiveLong()
        }

        // The span lies wholly inside the window, so none of it counts.
        startTimeUtc >= transitionStart && endTimeUtc <= transitionEnd -> {
            // case 2 ------------ | ------------------A
            //          start_time   | transition_start    end_time
            0L
        }

        // Only the part before the window counts. For example, start 01:00 with window from 02:00
        // gives 1h.
        startTimeUtc < transitionStart && transitionStart <= endTimeUtc && endTimeUtc <= transitionEnd -> {
            // case 3 | ---------A                    |
            //        start_time  transition_start   end_time
            (transitionStart - startTimeUtc)
        }

        // Only the part after the window counts. For example, window ending at 03:00 and end at
        // 05:00 gives 2h.
        transitionStart <= startTimeUtc && startTimeUtc <= transitionEnd && endTimeUtc > transitionEnd -> {
            // case 4-------------L --------------- | ------------------------------|
            //        start_time    transition_start   end_time
            endTimeUtc - transitionEnd
        }

        else -> {
            // The span does not overlap the window, so its full length counts.
            logDuration("INSIDE ELSE")
            (endTimeUtc - startTimeUtc)
        }
    }
    logDuration("durationBetween: REAL ${DateTimeUtil.formatHhMmSs(endTimeUtc - startTimeUtc)}.... computed ${DateTimeUtil.formatHhMmSs(result)}")

    return result
}

private fun logDuration(message: String) {
    Log.d("DURATION_UTIL", message)
}
