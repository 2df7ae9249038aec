/*
 * An immutable, parcelable value holding a co-driver's id, display id and name.
 */
package codriver

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoDriver(
    val id: Long,
    val displayId: String,
    val firstName: String,
    val lastName: String,
): Parcelable
