/*
 * Describes a co-driver that is read from XML item elements, passed between Android components as
 * a Parcelable, and stored as a JSON string through Convertable; fromJsonObject reads back the
 * keys that toJsonObjectString writes.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each property carries both field and param Element annotations so Simple XML can match the same
 * element names when it fills the immutable values through the constructor.
 */
@Root(name = "item")
@Parcelize
data class ProfileCoDriver(
    @field:Element(name = "ID", required = false)
    @param:Element(name = "ID", required = false)
    val id: Long = -1,
    @field:Element(name = "DriverID", required = false)
    @param:Element(name = "DriverID", required = false)
    val displayId: String? = null,
    @field:Element(name = "FirstName", required = false)
    @param:Element(name = "FirstName", required = false)
    val firstName: String? = null,
    @field:Element(name = "LastName", required = false)
    @param:Element(name = "LastName", required = false)
    val lastName: String = "",
) : Convertable, Parcelable {

    /**
     * Throws JSONException when id or lastName is missing, because getLong and getString accept no
     * absent values; displayId and firstName are left out when null, so they read back as null.
     */
    @Throws(JSONException::class)
    override fun fromJsonObject(jsonString: String): ProfileCoDriver {
        return JSONObject(jsonString)
            .run {
                // Arguments are positional and follow the constructor order: id, displayId,
                // firstName, lastName.
                ProfileCoDriver(
                    getLong("id"),
                    optString("displayId", null),
                    optString("firstName", null),
                    getString("lastName"),
                )
            }
    }

    /**
     * Writes the same keys that fromJsonObject reads, so a written string reads back as an equal
     * co-driver.
     */
    override fun toJsonObjectString(): String {
        return JSONObject()
            .apply {
                put("id", id)
                put("displayId", displayId)
                put("firstName", firstName)
                put("lastName", lastName)
            }
            .toString()
    }
}
