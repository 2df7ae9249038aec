/*
 * Converts a HosDay's UTC start instant into the home-terminal time zone with Joda-Time, then
 * returns local midnight of that calendar day.
 */
package app.driving.calc;

import app.hos.HosDay;

import com.ut.eld.shared.DateTimeUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class HomeTerminalDays {

    public static DateTime startOfDay(HosDay day) {
        return new DateTime(day.getDayStartUtcMs(), DateTimeZone.UTC)
                .withZone(DateTimeUtil.getHomeTerminalTimeZone())
                .withTimeAtStartOfDay();
    }

}
