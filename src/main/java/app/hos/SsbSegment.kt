/*
 * Describes one timed segment as a Room row in the ssb_segments table and as a Parcelable, so the
 * same object can be stored and passed between Android components. Its identity is the pair of
 * time and dateKey, while value equality and hashing use every constructor field.
 */
package app.hos

import android.os.Parcelable
import androidx.room.Entity
import app.core.TimedSource
import kotlinx.parcelize.Parcelize

/**
 * The table key is time plus dateKey, so two segments at the same time on different date keys are
 * separate rows.
 */
@Parcelize
@Entity(primaryKeys = ["time", "dateKey"], tableName = "ssb_segments")
class SsbSegment(
  override var dateKey: String,
  override val time: Long,
  var endTime: Long,
  val type: SegmentType,
  val durationOff: Long,
  val durationSp: Long,
  /** Amount of shift time after the segment. */
  var shiftByEndTime: Long = 0,
  /** Amount of drive time after the segment. */
  var driveByEndTime: Long = 0,
  /** Time of the segment this one is paired with; 0 when not paired. */
  var pairedWithTime: Long = 0,
  var isSsbMark: Boolean = false,
) : TimedSource(), Parcelable {

  /**
   * Zero is the "not paired" marker, so a real pairing at time 0 reads as unpaired.
   */
  fun hasPairedWithTime() = pairedWithTime != 0L

  /**
   * True only for Sp segments whose Sp length is below the Off length, e.g. Sp with durationSp 30
   * and durationOff 60 gives true; any Off segment gives false.
   */
  fun isSpShorter() = type == SegmentType.Sp && durationSp < durationOff

  /**
   * Compares all ten fields, so rows that share the same key but differ in endTime or pairing are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SsbSegment) return false

    if (dateKey != other.dateKey) return false
    if (time != other.time) return false
    if (endTime != other.endTime) return false
    if (type != other.type) return false
    if (durationOff != other.durationOff) return false
    if (durationSp != other.durationSp) return false
    if (shiftByEndTime != other.shiftByEndTime) return false
    if (driveByEndTime != other.driveByEndTime) return false
    if (pairedWithTime != other.pairedWithTime) return false
    if (isSsbMark != other.isSsbMark) return false

    return true
  }

  /**
   * Hashes the same ten fields as equals, so changing a var field such as endTime changes the hash
   * code.
   */
  override fun hashCode(): Int {
    var result = dateKey.hashCode()
    result = 31 * result + time.hashCode()
    result = 31 * result + endTime.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + durationOff.hashCode()
    result = 31 * result + durationSp.hashCode()
    result = 31 * result + shiftByEndTime.hashCode()
    result = 31 * result + driveByEndTime.hashCode()
    result = 31 * result + pairedWithTime.hashCode()
    result = 31 * result + (if (isSsbMark) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "SsbSegment(dateKey=$dateKey, time=$time, endTime=$endTime, type=$type, durationOff=$durationOff, durationSp=$durationSp, shiftByEndTime=$shiftByEndTime, driveByEndTime=$driveByEndTime, pairedWithTime=$pairedWithTime, isSsbMark=$isSsbMark)"
  }

}
