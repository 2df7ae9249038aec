/*
 * Chart entry pairing a UTC timestamp with an event type, built on `TimedSource` so it exposes a
 * day key.
 */
package com.ut.eld.chart

import androidx.room.Ignore

import app.core.TimedSource
import com.ut.eld.shared.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import com.ut.eld.EldEventTypeOld

class ChartEvent2(override val time: Long, val type: EldEventTypeOld) : TimedSource() {

    @Ignore private val label = ""

    /** The day of the event in the home terminal zone. */
    override val dateKey: String
        get() = DateTime(time, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone()).toString("yyyy-MM-dd")

    /**
     * Equality compares the inherited `value` and `type`, not `time` directly, and matches
     * `hashCode` so instances work as set or map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChartEvent2) return false
        if (value != other.value) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combine, for example value hash 10 and type hash 3 give 313.
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String = "ChartEvent(time=$value, type=$type)"


}
