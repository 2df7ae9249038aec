/*
 * Describes a trailer read from an XML "item" with name and TrailerID, convertible to JSON and
 * Parcel. fromJsonObject overwrites this instance's fields and returns the same object rather than
 * building a new one.
 */
package com.ut.eld.api.model

import android.os.Parcel
import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Parcelize
@Root(name = "item")
data class Trailer(
    @field:Element(name = "name", required = false) var name: String = "",
    @field:Element(name = "TrailerID", required = false) var id: String = ""
) : Convertable, Parcelable {

    override fun fromJsonObject(jsonString: String): Trailer {
        val jo = JSONObject(jsonString)

        name = jo.getString("name")
        // If "id" is missing, getString throws here after name has already been overwritten.
        id = jo.getString("id")

        return this
    }

    override fun toJsonObjectString(): String {
        val jo = JSONObject()

        jo.put("name", name)
        jo.put("id", id)

        return jo.toString()
    }

    override fun toString(): String {
        return "Trailer(name=$name, id=$id)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and instances of any other class, including subclasses.
        if (javaClass != other?.javaClass) return false

        other as Trailer

        if (name != other.name) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines name and id with multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
