/*
 * Room row for a multi-certification, keyed by driver id and a time held as a string.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "multi_cert",
    primaryKeys = ["driver_id", "time"]
)
data class DbMultiCertificationDto (
        @ColumnInfo(name = "driver_id")
        val driverId:  Long,

        @ColumnInfo(name = "coordinates")
        val coordinates : String,

        @ColumnInfo(name = "time")
        val time : String,

        @ColumnInfo(name = "base_64")
        val base64 : String,

        @ColumnInfo(name = "dates")
        val dates : List<String>
    )
