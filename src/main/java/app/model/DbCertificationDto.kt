/*
 * Room row for one certification that is also Parcelable, so it can be put in a Bundle or Intent;
 * rows are keyed by id together with time, so the same id may appear again at a different time.
 */
package app.model

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity

import kotlinx.parcelize.Parcelize

@Entity(
    tableName = "certifications",
    primaryKeys = ["id", "time"]
)
@Parcelize
data class DbCertificationDto (
        @ColumnInfo(name = "driver_id")
        val driverId:  Long,

        @ColumnInfo(name = "id")
        val id : String,

        @ColumnInfo(name = "time")
        var time : Long,

        @ColumnInfo(name = "vehicle_id")
        val vehicleId:  Long,

        @ColumnInfo(name = "coordinates")
        val coordinates : String,

        @ColumnInfo(name = "location")
        val location : String,

        @ColumnInfo(name = "date_key")
        val dateKey : String
    ) : Parcelable
