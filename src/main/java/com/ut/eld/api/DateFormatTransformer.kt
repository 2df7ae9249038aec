/*
 * Converts between timestamp text and epoch milliseconds for Simple XML fields, using one zoneless
 * millisecond pattern read as UTC. Reading tries the pattern first, then falls back to a plain
 * number, then to -1. Writing formats a Number in UTC.
 */
package com.ut.eld.api

import android.util.Log
import com.ut.scaner.util.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.simpleframework.xml.transform.Transform

class DateFormatTransformer : Transform<Any?> {

    companion object {
        private val TAG = DateFormatTransformer::class.java.simpleName

        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    }

    override fun read(value: String): Long {
        Log.d(TAG, "read: $value")

        // Sets the process-wide Joda default zone to UTC so the zoneless pattern parses as UTC;
        // for example, "2020-01-01T00:00:00.000" gives 1577836800000.
        val defTimezone = DateTimeZone.getDefault();
        if (defTimezone != DateTimeZone.UTC) {
            DateTimeZone.setDefault(DateTimeZone.UTC)
        }

        val parseResult = runCatching {
            DateTime
                .parse(value, DateTimeFormat.forPattern(PATTERN))
                .apply {
                    Log.d(TAG, "read: parsed $this ${millis}")
                }
                .millis
        }

        // Если дату разобрать не удалось, пробуем числовое представление (мс).
        return parseResult.getOrElse { value.toLongOrNull() ?: -1L }
    }

    fun write(value: Long): String {
        Log.d(TAG, "write: $value")
        return try {
            DateTime(value, DateTimeZone.UTC).toString(PATTERN)
        } catch (e: Exception) {
            Logger.e("DateFormatTransformer", "write", e)
            ""
        }
    }

    override fun write(value: Any?): String {
        // A null or non-Number value makes this cast throw.
        return write((value as Number).toLong())
    }
}
