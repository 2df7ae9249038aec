/*
 * Holds one odometer record that is read from the XML elements of an item root and converted to
 * and from a JSON string with the keys isManual, start, end, distance and time. fromJsonObject
 * ignores the receiver's fields and returns a new instance, so any instance can serve as the
 * parser.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import androidx.room.Ignore
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Parcelize
@Root(name = "item")
data class NetworkOdometer(
    @field:Element(name = "IsManual", required = false)
    var isManual: Boolean = false,
    @field:Element(name = "Start", required = false)
    var start: Int = -1,
    @field:Element(name = "End", required = false)
    var end: Int = -1,
    @field:Element(name = "Distance", required = false)
    var distance: Int = 0,
    @field:Element(name = "CreatedTime", required = false)
    var time: String = ""
) : Convertable, Cloneable, Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy, the parcel
     * and the JSON round trip, and it comes back empty after fromJsonObject.
     */
    @Ignore
    var vehicleName: String = ""

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    @Throws(JSONException::class)
    override fun fromJsonObject(jsonString: String): NetworkOdometer {
        val jsonObject = JSONObject(jsonString)
        val isManual= jsonObject.getBoolean("isManual")
        val start = jsonObject.getInt("start")
        val end = jsonObject.getInt("end")
        val distance = jsonObject.getInt("distance")
        // Only time may be absent; the other four keys throw JSONException when missing.
        val time: String = if (jsonObject.has("time")) jsonObject.getString("time") else ""
        return NetworkOdometer(isManual, start, end, distance, time)
    }

    override fun toJsonObjectString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("isManual", isManual)
        jsonObject.put("start", start)
        jsonObject.put("end", end)
        jsonObject.put("distance", distance)
        jsonObject.put("time", time)
        return jsonObject.toString()
    }
}
