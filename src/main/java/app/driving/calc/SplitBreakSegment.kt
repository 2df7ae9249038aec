/*
 * A break segment stored as end time plus duration, parcelable and convertible to and from JSON.
 * Segments compare and hash only by their derived start time.
 */
package app.driving.calc

import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class SplitBreakSegment(
    var endTime: Long = -1,
    var duration: Long = -1,
    var type: ModeStatus = ModeStatus.NA,
    var completedPairTime: Long = -1,
    var shiftByEndTime: Long = -1,
    var driveByEndTime: Long = -1,
    var spConsecutive: Long = -1
) : Convertable, Parcelable {
    override fun toString(): String = ""

    /**
     * endTime 1000 and duration 300 give 700.
     */
    val startTime: Long get() = endTime - duration

    /**
     * Updates this instance and returns it; absent optional keys keep current values, and
     * spConsecutive is never read. "type" is required: getString throws when it is missing and
     * valueOf throws on an unknown name.
     */
    override fun fromJsonObject(jsonString: String): SplitBreakSegment {
        JSONObject(jsonString).run {
            if (has("time"))
                endTime = this.getLong("time")

            if (has("duration"))
                duration = this.getLong("duration")

            if (has("completedPairTime"))
                completedPairTime = this.getLong("completedPairTime")

            type = ModeStatus.valueOf(getString("type"))

            if (has("shiftByNow"))
                shiftByEndTime = this.getLong("shiftByNow")

            if (has("driveByNow"))
                driveByEndTime = this.getLong("driveByNow")
        }

        return this
    }

    /**
     * Field names map to JSON keys time, shiftByNow and driveByNow, matching what fromJsonObject
     * reads.
     */
    override fun toJsonObjectString(): String {
        JSONObject().also {
            it.put("time", endTime)
            it.put("duration", duration)
            it.put("type", type.name)
            it.put("completedPairTime", completedPairTime)
            it.put("shiftByNow", shiftByEndTime)
            it.put("driveByNow", driveByEndTime)
            return it.toString()
        }
    }

    /**
     * Segments with the same start time are equal whatever their type or duration.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SplitBreakSegment
        return startTime == other.startTime
    }

    override fun hashCode(): Int {
        return startTime.hashCode()
    }
}
