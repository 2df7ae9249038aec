/*
 * Duty-status event shown on a chart, carrying an id, UTC millis, a legacy event type, a location
 * and notes. It is moved between Android components by hand-written Parcelable code and can be
 * copied with clone.
 */
package com.ut.eld.api.model

import android.os.Parcel
import android.os.Parcelable
import com.ut.eld.ChartEvent
import com.ut.eld.EldEventTypeOld
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class DisplayDutyStatusEvent(
    var id: String = "",
    override var time: Long = -1,
    var type: EldEventTypeOld = EldEventTypeOld.NA,
    var location: String = "",
    var notes: String = ""
) : Parcelable, ChartEvent, Cloneable {
    /**
     * Object.clone makes a shallow field-by-field copy. Reassigning a var on the copy leaves the
     * original untouched.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): DisplayDutyStatusEvent {
        return super.clone() as DisplayDutyStatusEvent
    }

    fun getDateTime(): DateTime {
        return DateTime(time, DateTimeZone.UTC)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in the Parcel constructor: id, time, type,
     * location, notes. Any change to one side must be mirrored on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeLong(time)
            writeSerializable(type)
            writeString(location)
            writeString(notes)
        }
    }

    companion object CREATOR : Parcelable.Creator<DisplayDutyStatusEvent> {
        override fun createFromParcel(parcel: Parcel): DisplayDutyStatusEvent {
            return DisplayDutyStatusEvent(parcel)
        }

        override fun newArray(size: Int): Array<DisplayDutyStatusEvent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * orEmpty turns null strings read from the parcel into "", which keeps the non-null String
     * fields valid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readLong(),
        parcel.readSerializable() as EldEventTypeOld,
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

}
