/*
 * Holds one event ready for display, with raw and real start times, preformatted start and end
 * strings, duration, location text, notes, odometer, engine hours, manual flag and origin,
 * parcelable for Android components.
 */
package eld.events

import android.os.Parcelable
import app.eld.UserRole
import app.eld4.EventType
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class DisplayEvent(
    val id: Long,
    val vehicleId: Long,
    val type: EventType,

    val startTime: DateTime,
    val endTime: DateTime?,
    val realStartTime: DateTime,
    val displayStartTime: String,
    val displayEndTime: String,
    val duration: Long,


    val textLocation: String,
    val notes: String,

    val odometer: Double,
    val engineHours: Double,

    val isManual: Boolean,
    val origin: UserRole
) : Parcelable
