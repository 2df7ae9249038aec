/*
 * Holds one duty-status change for charting: an event type plus its time as epoch milliseconds,
 * with `dateTime` showing that instant in UTC. It moves between Android components as a
 * `Parcelable`. `writeToParcel` writes the type as a serializable and then the time as a long. The
 * parcel constructor reads them back in the same order. Two events are equal when both type and
 * time match.
 */
package com.ut.eld.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.ut.eld.ChartEvent
import com.ut.eld.EldEventTypeOld
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class DutyStatusHosEvent(
        @ColumnInfo(name = "type")
        var type: EldEventTypeOld,

        @ColumnInfo(name = "time")
        override var time: Long
) : ChartEvent, Parcelable {

    /**
     * Reads must stay in the same order as `writeToParcel` writes, type first and then time, or
     * the long would be read as the serializable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as EldEventTypeOld,
            parcel.readLong()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DutyStatusHosEvent) return false

        if (type != other.type) return false
        if (time != other.time) return false

        return true
    }

    val dateTime: DateTime
        get() = DateTime(this.time, DateTimeZone.UTC)

    /**
     * Uses the same two fields as `equals`, so equal events always hash the same and can be used
     * safely in sets and maps.
     */
    override fun hashCode(): Int {
        return 31 * type.hashCode() + time.hashCode()
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(type)
        parcel.writeLong(time)
    }
    companion object CREATOR : Parcelable.Creator<DutyStatusHosEvent> {
        override fun createFromParcel(parcel: Parcel): DutyStatusHosEvent {
            return DutyStatusHosEvent(parcel)
        }

        override fun newArray(size: Int): Array<DutyStatusHosEvent?> {
            return arrayOfNulls(size)
        }
    }
}
