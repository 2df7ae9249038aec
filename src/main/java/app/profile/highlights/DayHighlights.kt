/*
 * Room entity for the highlights table, holding one row per day keyed by dateKey, with five flags
 * that isDayClean combines; being Parcelable, a row can be put into Android bundles and intents.
 */
package app.profile.highlights

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "highlights")
@Parcelize
data class DayHighlights(

    @PrimaryKey
    @ColumnInfo(name = "dateKey")
    val dateKey: String,

    @ColumnInfo(name = "is_signed")
    val isSigned: Boolean,

    @ColumnInfo(name = "is_profile_shipping_docs_error")
    val isProfileShippingDocsError: Boolean,

    @ColumnInfo(name = "is_trailer_empty_error")
    val isTrailerEmptyError: Boolean,

    @ColumnInfo(name = "is_profile_distance_error")
    val isProfileDistanceError: Boolean,

    @ColumnInfo(name = "is_dvir_filled")
    val isDvirFilled: Boolean
) : Parcelable
