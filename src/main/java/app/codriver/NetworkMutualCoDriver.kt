/*
 * Parcelable XML-bound co-driver summary whose numeric id and full name are both optional and
 * default to null.
 */
package app.codriver

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.simpleframework.xml.Element

@Parcelize
data class NetworkMutualCoDriver(
    @field:Element(name = "id", required = false) @param:Element(name = "id", required = false) val id: Long? = null,
    @field:Element(name = "fullName", required = false) @param:Element(name = "fullName", required = false) val fullName: String? = null
) : Parcelable
