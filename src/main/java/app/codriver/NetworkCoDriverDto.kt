/*
 * Co-driver record bound from XML elements by Simple XML through both field and
 * constructor-parameter annotations, and Parcelable for passing between Android components; only
 * the id element is required.
 */
package app.codriver

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.simpleframework.xml.Element

@Parcelize
data class NetworkCoDriverDto(
        @field:Element(name = "driverid", required = false) @param:Element(name = "driverid", required = false) val driverId: String?,
        @field:Element(name = "id") @param:Element(name = "id") val id: String?,

        @field:Element(name = "firstname", required = false) @param:Element(name = "firstname", required = false) val firstName: String?,
        @field:Element(name = "lastname", required = false) @param:Element(name = "lastname", required = false) val lastName: String?
) : Parcelable
