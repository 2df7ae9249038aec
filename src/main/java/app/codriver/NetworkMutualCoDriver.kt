package app.codriver

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.simpleframework.xml.Element

/**
 * Both elements are optional yet typed non-null, so an absent element must still yield a value.
 */
@Parcelize
data class NetworkMutualCoDriver(
    @field:Element(name = "id", required = false) @param:Element(name = "id", required = false) val id: Long,
    @field:Element(name = "fullName", required = false) @param:Element(name = "fullName", required = false) val fullName: String
) : Parcelable
