/*
 * Turns yyyy-MM-dd day keys into numbers such as 20240105 by removing the hyphens, so numeric
 * order matches day order.
 */
package com.ut.eld.shared;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public class FormattingUtils {

    public static long dateStringToKey(@NonNull String dateKey){
        String digitsOnly = dateKey.replaceAll("-", "");
        // Long.valueOf throws NumberFormatException if anything but digits remains after the
        // hyphens are removed.
        return Long.valueOf(digitsOnly);
    }

    @NonNull
    public static String dateTimeToStringKey(@NonNull DateTime time){
        // Uses time's own zone, so the key is the calendar day in that zone.
        return time.toString(DateTimeUtil.PATTERN_DATE_AS_KEY);
    }

    public static long dateToKey(@NonNull DateTime time) {
        return dateStringToKey(dateTimeToStringKey(time));
    }
}
