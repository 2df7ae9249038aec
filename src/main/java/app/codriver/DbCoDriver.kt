/*
 * Stores each co-driver as one Room row in the codrivers table.
 */
package app.codriver

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The String id is the primary key, so every insert must supply it.
 */
@Entity(tableName = "codrivers")
data class DbCoDriver(
        @PrimaryKey @ColumnInfo(name = "id") val driverId: String,

        @ColumnInfo(name = "display_id") val displayId: String,

        @ColumnInfo(name = "first_name") val firstName: String,

        @ColumnInfo(name = "last_name") val lastName: String
)
