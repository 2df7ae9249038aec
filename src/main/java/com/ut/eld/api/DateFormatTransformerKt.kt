/*
 * Converts between epoch milliseconds and the same zoneless UTC timestamp text for Simple XML, and
 * also accepts plain numbers.
 */
package com.ut.eld.api

import android.util.Log
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.simpleframework.xml.transform.Transform

class DateFormatTransformerKt : Transform<Long> {

    override fun read(value: String): Long {
        Log.d("DateFormatTransformerKt", "read $value")
        // Only text containing 'T', '-' and ':' is parsed as a date, and a malformed date throws;
        // any other text becomes its number, or 0.
        if (value.contains("T") && value.contains("-") && value.contains(":")) {
            val defTimezone = DateTimeZone.getDefault();
            if (defTimezone != DateTimeZone.UTC) {
                DateTimeZone.setDefault(DateTimeZone.UTC)
            }

            return DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")).millis
        }

        Log.d("DateFormatTransformerKt", "ELSE!!!")
        return value.toLongOrNull() ?: 0
    }

    override fun write(value: Long?): String {
        Log.d("DateFormatTransformerKt", "write $value")
        // A null value formats the current time.
        return DateTime(value, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
    }
}
