/*
 * Stores, in Room table hos_edge_events, a Start or Restart of one HosLimitType at a time; time,
 * type and hosType form the key.
 */
package app.hos

import android.os.Parcelable
import androidx.room.Entity
import app.core.TimedSource
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "hos_edge_events",
    primaryKeys = ["time", "type", "hosType"],
    indices = []
)
data class HosEdgeEvent(
    override val dateKey: String,
    override val time: Long,
    val type: HosEdgeType,
    val hosType: HosLimitType,
) : TimedSource(), Parcelable
