/*
 * Defines a parcelable Room row in table violations, one per dateKey, time and limit type, with a
 * mutable isFixable flag.
 */
package app.hos

import android.os.Parcelable
import androidx.room.Entity
import app.core.TimedSource
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "violations",
    primaryKeys = ["dateKey", "time", "type"],
    indices = []
)
/**
 * The internal constructor limits creating violations to this module.
 */
data class HosViolation internal constructor(
    override val dateKey: String,

    override val time: Long,
    val type: HosLimitType,
    var isFixable: Boolean = false
) : TimedSource(), Parcelable {

    // Violations are compared by type and fixability only; dateKey and time are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HosViolation

        if (type != other.type) return false
        if (isFixable != other.isFixable) return false

        return true
    }

    /**
     * Hashes only type and isFixable, matching equals, so a hash set keeps at most one violation
     * per type and fixability, e.g. two Drive violations on different days collapse to one.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isFixable.hashCode()
        return result
    }
}
