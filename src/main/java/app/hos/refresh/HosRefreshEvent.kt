/*
 * Room entity storing one refresh event per driver and date key, with its kind kept as an integer
 * ordinal of HosRefreshEventType.
 */
package app.hos.refresh

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.ut.eld.shared.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Entity(tableName = "hos_refresh_events", primaryKeys = ["driver_id", "date_key"])
data class HosRefreshEvent(
        @ColumnInfo(name = "driver_id") val driverId: Long,
        @ColumnInfo(name = "date_key") var dateKey: String,
        @ColumnInfo(name = "type") var type: Int,
        @ColumnInfo(name = "time") var time: Long, // Epoch millis (UTC)
) {
    /**
     * Resolves the stored ordinal back to the enum; a type outside the enum's range yields null
     * rather than throwing.
     */
    val eventType: HosRefreshEventType?
        get() = HosRefreshEventType.values().find { it.ordinal == type }

    override fun toString(): String {
        return "HosRefreshEvent(driverId=$driverId, dateKey='$dateKey', type=$eventType, time=${DateTime(time, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone())}"
    }
}
