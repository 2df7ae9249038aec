/*
 * Collects static helpers for a byte-oriented data format: big- and little-endian integer reads
 * and writes over byte arrays, 0xFF fill checks, printable-ASCII and length-prefixed string
 * extraction, two ones'-complement checksums, and building UTC calendars. Dates travel as a 32-bit
 * packed value. packDate lays the calendar fields into bit slots and packDateBytes writes them
 * big-endian. readDate reads four big-endian bytes back through readIntBE and then unpackDate.
 * Debug output goes through log, gated by RenteDex.LoggingEnabled, and the class keeps no fields
 * of its own.
 */
package com.rentedex.api;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Helper {
    protected static byte toByte(boolean b) {
        return b ? (byte)1 : (byte)0;
    }
    
    /**
     * Negative Fahrenheit input is not converted and yields -1 as a no-reading value; otherwise
     * 212 gives (212 - 32) / 1.8 = 100.
     */
    protected static float fahrenheitToCelsius(float f) {
        if (f < 0)
            return -1;
        
        return (f - 32) / 1.8f;
    }
    
    protected static long subtract(long s1, long s2) {
        return s1 - s2;
    }
    
    protected static String describeError(String action) {
        return formatError("", action, null);
    }
    
    /**
     * Joins up to three sentences, each ending in a period: source "bus", action "Read failed" and
     * an exception with message "timeout" give Error occurred at bus. Read failed. Exception is
     * "timeout". describeError passes the literal "" as source, so only the action sentence
     * appears.
     */
    protected static String formatError(String source, String action, Exception exception) {
        String error = "";
        
        if (source != "")
            error = "Error occurred at " + source + ".";
        
        if (action != "")
            error = (error == "") ? action + "." : error + " " + action + ".";
        
        if (exception != null)
            error += " Exception is \"" + exception.getMessage() + "\".";
        
        return error;
    }
    
    /**
     * Keeps only printable bytes 32 to 126 and drops the rest rather than substituting them, so
     * {0x41, 0x00, 0x42} yields "AB". A range running past the array is cut at src.length, while a
     * negative start throws ArrayIndexOutOfBoundsException.
     */
    protected static String asciiString(byte[] src, int start, int length) {
        String str = "";
        int end = start + length;
        
        if (end > src.length)
            end = src.length;
        
        for (int i = start; i < end; i++) {
            if ((src[i] >= 32) && (src[i] <= 126))
                str += (char)src[i];
        }
        
        return str;
    }
    
    protected static Calendar utcCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * Midnight UTC on the given day, with a 1-based month as in dateTime.
     */
    protected static Calendar utcDate(int year, int month, int date) {
        return date(year, month, date, "UTC");
    }
    
    protected static Calendar utcDateTime(int year, int month, int date, int hour, int minute,
            int second) {
        return dateTime(year, month, date, hour, minute, second, "UTC");
    }
    
    /**
     * Month is 1-based here and is shifted to Calendar's 0-based MONTH. The first getTime resolves
     * the fields as an instant in timeZone. setTimeZone keeps that instant, and
     * the second getTime recomputes the fields in timeZone.
     */
    protected static Calendar dateTime(int year, int month, int date, int hour, int minute,
            int second, String timeZone) {
        // getInstance starts from the current instant, and only year through second are set below,
        // so MILLISECOND keeps the current time's value.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        
        // The calendar is lenient by default, so an out-of-range field rolls over instead of
        // failing: month 13 becomes January of the next year, and day 0 becomes the last day of
        // the previous month.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.getTime();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        calendar.getTime();
        return calendar;
    }
    
    protected static Calendar date(int year, int month, int date, String timeZone) {
        return dateTime(year, month, date, 0, 0, 0, timeZone);
    }
    
    /**
     * Reverses packDate: each mask isolates one bit slot and the shift brings it down. For
     * example, 0x41540000 gives year 8 + 2016 = 2024, month 5, day 10 and 00:00:00. The 5-bit year
     * slot holds 0 to 31, so the years run from 2016 to 2047.
     */
    protected static Calendar unpackDate(long packedDate) {
        byte month = (byte)((packedDate & 0x07C00000) >> 22);
        byte day = (byte)((packedDate & 0x003E0000) >> 17);
        byte hour = (byte)((packedDate & 0x0001F000) >> 12);
        byte minute = (byte)((packedDate & 0x00000FC0) >> 6);
        byte second = (byte)((packedDate & 0x0000003F) >> 0);
        int year = 2016 + (byte)((packedDate & 0xF8000000) >> 27);
        
        // Any exception while building the calendar returns Const.DefaultCalendar; slot values
        // such as month 0 or day 0 roll over in the lenient calendar and do not reach this
        // fallback.
        try {
            return utcDateTime(year, month, day, hour, minute, second);
        } catch (Exception ex) {
            return Const.DefaultCalendar;
        }
    }
    
    /**
     * Takes the four bytes at offset as a big-endian value, the layout packDateBytes writes, so
     * offset + 4 must lie within data.
     */
    protected static Calendar readDate(byte[] data, int offset) {
        return unpackDate(readIntBE(data, offset));
    }
    
    /**
     * Returns the calendar's date and time fields as a Date parsed in UTC, or null if parsing
     * fails; working on a clone leaves the caller's calendar untouched.
     */
    protected static Date calendarToDate(Calendar calendar) {
        Calendar ncal = (Calendar)calendar.clone();
        
        ncal.set(Calendar.ZONE_OFFSET, 0);
        ncal.set(Calendar.DST_OFFSET, 0);
        ncal.getTime();
        
        int year = ncal.get(Calendar.YEAR);
        int month = ncal.get(Calendar.MONTH) + 1;
        int day = ncal.get(Calendar.DATE);
        int hour = ncal.get(Calendar.HOUR_OF_DAY);
        int minute = ncal.get(Calendar.MINUTE);
        int second = ncal.get(Calendar.SECOND);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'Z'");
        // Numbers are not zero-padded, e.g. "2024-5-10 7:3:9Z"; parsing still works because
        // SimpleDateFormat reads numeric fields up to the separators rather than by pattern width,
        // and the trailing Z matches the quoted literal.
        String dateString = String.valueOf(year) + "-" + String.valueOf(month) + "-"
                + String.valueOf(day) + " " + String.valueOf(hour) + ":" + String.valueOf(minute)
                + ":"
                + String.valueOf(second + "Z");
        
        // Parsing as UTC gives the instant whose UTC wall clock equals the fields read above.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        try {
            return dateFormat.parse(dateString);
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Widens a signed byte to 0..255, e.g. (byte)0xF0, which is -16, becomes 240.
     */
    protected static short unsignedByte(byte b) {
        return (short)(0xFF & b);
    }
    
    /**
     * An interruption ends the wait early and is not reported to the caller.
     */
    protected static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Writes at debug level under the tag RenteDex when global logging is on or forceLog is set;
     * logDebug passes false, so it never forces output.
     */
    protected static void log(String message, boolean forceLog) {
        if (RenteDex.LoggingEnabled || forceLog)
            Log.d("RenteDex", message);
    }
    
    /**
     * Swaps the ends in place and returns the same array, so the caller's array changes; an odd
     * middle element stays put, e.g. {1, 2, 3} becomes {3, 2, 1}.
     */
    protected static byte[] reverse(byte[] values) {
        int half = values.length / 2;
        byte temp;
        
        for (int i = 0; i < half; i++) {
            temp = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = temp;
        }
        
        return values;
    }
    
    /* Ones' complement checksum with end-around carry */
    protected static byte checksum(byte[] data, int offset, int length) {
        // sum stays a byte, so each add wraps modulo 256; the comparison below spots the wrap and
        // adds the lost carry back in.
        byte sum = 0;
        
        for (int i = offset; i < (length + offset); i++) {
            byte lastSum = sum;
            
            sum += unsignedByte(data[i]);
            // Example: sum 0xF0 plus 0x20 wraps to 0x10, which differs from 0x110, so 1 is added
            // and the sum becomes 0x11. The largest case, 0xFF + 0xFF, wraps to 0xFE and the carry
            // brings it to 0xFF, so the extra add never wraps again.
            if (unsignedByte(sum) != unsignedByte(lastSum) + unsignedByte(data[i]))
                sum++;
        }
        
        // Since sum is signed, 0xFF - sum can exceed 255, but the cast keeps the low byte, which
        // is the bitwise inverse of sum either way: 0x11 returns 0xEE, and a zero length returns
        // 0xFF.
        return (byte)(0xFF - sum);
    }
    
    /**
     * Epoch milliseconds, which do not depend on the default calendar's zone.
     */
    protected static long currentMillis() {
        Calendar now = Calendar.getInstance();
        
        return now.getTimeInMillis();
    }
    
    protected static long toUnsignedLong(int v) {
        return v & ~0;
    }
    
    /**
     * Elapsed milliseconds since a value taken from currentMillis; a wall-clock change between the
     * two calls shifts the result.
     */
    protected static long millisSince(long ticks) {
        return subtract(currentMillis(), ticks);
    }
    
    protected static long nowMillisFor(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        
        return now.getTimeInMillis();
    }
    
    protected static void logDebug(String message) {
        log(message, false);
    }
    
    protected static boolean isOne(byte value) {
        return value == 1;
    }
    
    /**
     * These wrappers test one, two or four bytes for 0xFF, either at the start of the array or at
     * a given offset, all through allBytesFF.
     */
    protected static boolean isFilledByte(byte[] data) {
        return allBytesFF(data, 0, 1);
    }
    
    protected static boolean isFilledByteAt(byte[] data, int start) {
        return allBytesFF(data, start, 1);
    }
    
    /**
     * Reads data[0] as 0..255; an empty array throws.
     */
    protected static int readUnsignedByte(byte[] data) {
        return readUnsignedByteAt(data, 0);
    }
    
    protected static int readUnsignedByteAt(byte[] data, int offset) {
        return unsignedByte(data[offset]);
    }
    
    /**
     * Checks whether or not all bytes are set to 0xFF
     * 
     * @param data
     *            The byte array to check
     * @param offset
     *            Where in the array to begin checking
     * @param length
     *            How long to check
     * @return True, if all bytes match 0xFF, false otherwise
     */
    private static boolean allBytesFF(byte[] data, int offset, int length) {
        boolean isFF;
        int sz = offset + length;
        
        // A range reaching past the array gives the same true answer as a field filled with 0xFF.
        if (sz > data.length)
            return true;  // Prevents IndexOutOfBoundsException
        
        // A zero length skips the loop and reports true.
        isFF = true;
        
        for (int i = offset; i < sz; i++) {
            if (unsignedByte(data[i]) != 0xFF) {
                isFF = false;
                break;
            }
        }
        
        return isFF;
    }
    
    /**
     * Converts a 16 bit integer into a byte array
     *
     * @param value
     *            The integer to convert.
     *
     * @return Byte array containing integer in Big Endian byte order.
     */
    protected static byte[] shortToBytes(int value) {
        byte[] buffer = null;
        
        // Only the low 16 bits are kept, high byte first, e.g. 0x12345 gives {0x23, 0x45}.
        buffer = new byte[] { (byte)((value & 0xFF00) >> 8), (byte)((value & 0x00FF) >> 0) };
        
        return buffer;
    }
    
    protected static byte[] longToBytes(long value) {
        byte[] buffer = null;
        // Little Endian byte order
        
        buffer = new byte[8];
        // Each mask-and-shift picks one byte, and the byte cast drops any sign bits the arithmetic
        // shift brings in, so 0x0102 gives {0x02, 0x01, 0, 0, 0, 0, 0, 0}; readLongLE reads this
        // layout back.
        buffer[7] = (byte)((value & 0xFF00000000000000L) >> 56);
        buffer[6] = (byte)((value & 0x00FF000000000000L) >> 48);
        buffer[5] = (byte)((value & 0x0000FF0000000000L) >> 40);
        buffer[4] = (byte)((value & 0x000000FF00000000L) >> 32);
        buffer[3] = (byte)((value & 0x00000000FF000000L) >> 24);
        buffer[2] = (byte)((value & 0x0000000000FF0000L) >> 16);
        buffer[1] = (byte)((value & 0x000000000000FF00L) >> 8);
        buffer[0] = (byte)((value & 0x00000000000000FFL) >> 0);
        
        return buffer;
    }
    
    /**
     * Packs a date into an integer. Packing is year in bits 27-31 (base year is 2016), month in
     * bits 22-26, day in bits 17-21, hour in bits 12-16, minute in 6-11 and second in bits 0-5.
     * Packed date can be unpacked using the unpackDate function.
     * 
     * @param date
     *            The date to pack
     * @return Integer containing packed date and time
     */
    protected static long packDate(Calendar date) {
        // Fields are read in the calendar's own zone, while unpackDate rebuilds them as UTC, so a
        // round trip keeps the wall-clock time only for a UTC calendar.
        long packedDate = 0;
        
        // Each field is shifted into its slot and masked, so an oversize value loses its high bits
        // instead of spilling into the next slot; 2024-05-10 00:00:00 packs to 0x40000000 |
        // 0x01400000 | 0x00140000 = 0x41540000.
        packedDate = packedDate |
                ((date.get(Calendar.YEAR) - 2016) << 27 & 0xF8000000);
        // MONTH + 1 stores a 1-based month, which unpackDate hands to dateTime unchanged.
        packedDate = packedDate |
                ((date.get(Calendar.MONTH) + 1) << 22 & 0x07C00000L);
        packedDate = packedDate |
                (date.get(Calendar.DATE) << 17 & 0x003E0000L);
        packedDate = packedDate |
                (date.get(Calendar.HOUR_OF_DAY) << 12 & 0x0001F000L);
        packedDate = packedDate |
                (date.get(Calendar.MINUTE) << 6 & 0x00000FC0L);
        packedDate = packedDate |
                (date.get(Calendar.SECOND) << 0 & 0x0000003FL);
        
        return packedDate;
    }
    
    protected static byte[] packDateBytes(Calendar date) {
        // Writes the low 32 bits big-endian, the order readDate reads back with readIntBE.
        return intToBytes((int)packDate(date));
    }
    
    protected static int readUnsignedShortLE(byte[] src) {
        return readShortLE(src, 0);
    }
    
    /**
     * Low byte first, so {0x34, 0x12} gives 0x1234, always in 0..65535; offset + 2 must lie within
     * data.
     */
    protected static int readShortLE(byte[] data, int offset) {
        int shortValue = unsignedByte(data[offset + 1]) << 8;
        
        shortValue = shortValue |
                (unsignedByte(data[offset]) << 0);
        return shortValue;
    }
    
    protected static byte[] intToBytes(int value) {
        byte[] buffer = null;
        
        long tValue = toUnsignedLong(value);
        
        buffer = new byte[4];
        // Big-endian, so 0x41540000 gives {0x41, 0x54, 0x00, 0x00}.
        buffer[0] = (byte)((tValue & 0xFF000000) >> 24);
        buffer[1] = (byte)((tValue & 0x00FF0000) >> 16);
        buffer[2] = (byte)((tValue & 0x0000FF00) >> 8);
        buffer[3] = (byte)((tValue & 0x000000FF) >> 0);
        
        return buffer;
    }
    
    protected static long readIntLE(byte[] data) {
        return readIntLEAt(data, 0);
    }
    
    /**
     * Returns a long so values of 2^31 and above stay positive, e.g. {0x78, 0x56, 0x34, 0x12}
     * gives 0x12345678.
     */
    protected static long readIntLEAt(byte[] data, int offset) {
        // Fewer than four bytes left yields 0, which callers cannot tell apart from a stored zero.
        if (offset + 4 > data.length)
            return 0;
        
        long longValue = (long)unsignedByte(data[offset + 3]) << 24;
        
        longValue = longValue |
                ((long)unsignedByte(data[offset + 2]) << 16) |
                ((long)unsignedByte(data[offset + 1]) << 8) |
                ((long)unsignedByte(data[offset]) << 0);
        return longValue;
    }
    
    /**
     * Folds the high part back in until the value fits a byte, then inverts it: 300 becomes 1 + 44
     * = 45 and returns 210, while 510 becomes 1 + 254 = 255 and returns 0. A negative input skips
     * the loop and returns more than 255.
     */
    protected static int onesComplementChecksum(int temp) {
        while (temp > 255) {
            temp = (temp / 256) + (temp % 256);
        }
        return (255 - temp);
    }
    
    protected static String asciiString(byte[] src) {
        return asciiString(src, 0, src.length);
    }
    
    
    /**
     * High byte first, so {0x12, 0x34} gives 0x1234.
     */
    protected static int readShortBE(byte[] data, int offset) {
        int shortValue = unsignedByte(data[offset]) << 8;
        
        shortValue = shortValue |
                unsignedByte(data[offset + 1]);
        return shortValue;
    }
    
    /**
     * Builds the value in a long, so the result stays in 0..2^32 - 1; readDate passes it straight
     * to unpackDate.
     */
    protected static long readIntBE(byte[] data, int offset) {
        long longValue = (long)unsignedByte(data[offset + 0]) << 24;
        
        longValue = longValue |
                ((long)unsignedByte(data[offset + 1]) << 16) |
                ((long)unsignedByte(data[offset + 2]) << 8) |
                ((long)unsignedByte(data[offset + 3]) << 0);
        return longValue;
    }
    
    protected static boolean isTwoBytesFF(byte[] data) {
        return allBytesFF(data, 0, 2);
    }
    
    /**
     * The byte at offset is least significant, and each byte is widened to long before shifting so
     * shifts of 32 and more keep their bits; offset + 8 must lie within data.
     */
    protected static long readLongLE(byte[] data, int offset) {
        long longValue = (long)(data[offset + 7] & 0xFF) << 56;
        
        longValue = longValue |
                ((long)(data[offset + 6] & 0xFF) << 48) |
                ((long)(data[offset + 5] & 0xFF) << 40) |
                ((long)(data[offset + 4] & 0xFF) << 32) |
                ((long)(data[offset + 3] & 0xFF) << 24) |
                ((long)(data[offset + 2] & 0xFF) << 16) |
                ((long)(data[offset + 1] & 0xFF) << 8) |
                ((data[offset + 0] & 0xFF) << 0);
        
        return longValue;
    }
    
    protected static boolean isFourBytesFF(byte[] data) {
        return allBytesFF(data, 0, 4);
    }
    
    protected static boolean isTwoBytesFFAt(byte[] data, int start) {
        return allBytesFF(data, start, 2);
    }
    
    protected static boolean isFourBytesFFAt(byte[] data, int start) {
        return allBytesFF(data, start, 4);
    }
    
    /**
     * The first byte gives a length of 0 to 255, and that many following bytes become the string,
     * decoded with the platform default charset. An offset past the end or a zero length gives "".
     * If fewer bytes follow than the length says, System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    protected static String readLengthPrefixedString(byte[] data, int offset) {
        String str = "";
        short strLen;
        byte[] buffer;
        
        if (offset >= data.length)
            return "";
        
        strLen = unsignedByte(data[offset]);
        if (strLen == 0)
            return "";
        
        buffer = new byte[strLen];
        System.arraycopy(data, offset + 1, buffer, 0, strLen);
        str = new String(buffer);
        
        if (str.length() == 0)
            str = "";
        
        return str;
    }
}
