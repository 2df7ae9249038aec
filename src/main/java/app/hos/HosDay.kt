/*
 * Defines a Room row in table "hos", keyed by dateKey, holding Long totals, limit values and day
 * bounds, parcelable between Android components.
 */
package app.hos

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "hos"
)
/**
 * Every field but dateKey is mutable and defaults to zero, so a new row needs only its key.
 */
data class HosDay(

    @PrimaryKey val dateKey: String,

    var drivingTotal: Long = 0,

    var onDutyTotal: Long = 0,

    var sleeperTotal: Long = 0,

    var offDutyTotal: Long = 0,

    var shift: Long = 0,

    var drive: Long = 0,

    var leftTillBreak: Long = 0,

    var cycle: Long = 0,

    var spConsecutive: Long = 0,

    var offConsecutive: Long = 0,

    var breakConsecutive: Long = 0,

    var recapTomorrow: Long = 0,

    var requiredPtiCount: Int = 0,

    var dayStartUtcMs: Long = 0,

    var dayEndUtcMs: Long = 0

): Parcelable
