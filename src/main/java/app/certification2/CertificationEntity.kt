/*
 * Parcelable record tying a driver and a vehicle to a time, a date key, and a location given as
 * coordinates and as text.
 */
package app.certification2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class CertificationEntity(

    val id: String,
    val driverId: Long,
    val time: DateTime,
    val dateKey: String,
    val vehicleId: Long,
    val coordinates: String,
    val textLocation: String,

    ): Parcelable
