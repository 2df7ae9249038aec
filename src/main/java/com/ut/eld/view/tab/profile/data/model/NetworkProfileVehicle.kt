/*
 * Holds one vehicle record that Simple XML fills from the ID, VehicleID, VIN and Branera elements;
 * every element is optional, so a missing one keeps its default. The same record can be passed
 * between Android components as a Parcelable. It also converts to and from JSON through
 * Convertable, with each NetworkOdometer in branera written and read by its own JSON conversion.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

@Parcelize
data class NetworkProfileVehicle(
    @field:Element(name = "ID", required = false)
    var id: Long = -1,
    @field:Element(name = "VehicleID", required = false)
    var displayId: String = "",
    @field:Element(name = "VIN", required = false)
    var vin: String = "",

    @get:ElementList(name = "Branera", entry = "item", required = false)
    @set:ElementList(name = "Branera", entry = "item", required = false)
    var branera: ArrayList<NetworkOdometer> = ArrayList()
) : Convertable, Cloneable, Parcelable {
    /**
     * Compares the same four fields that hashCode uses. branera counts as equal only when both
     * lists hold equal NetworkOdometer entries in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetworkProfileVehicle

        if (id != other.id) return false
        if (displayId != other.displayId) return false
        if (vin != other.vin) return false
        if (branera != other.branera) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals with multiplier 31, so equal vehicles give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayId.hashCode()
        result = 31 * result + vin.hashCode()
        result = 31 * result + branera.hashCode()
        return result
    }

    /**
     * Shallow copy: the clone shares the same branera list, so adding to one changes the other.
     */
    public override fun clone() = super.clone() as NetworkProfileVehicle

    override fun toJsonObjectString() = JSONObject().apply {
        put("id", id)
        put("displayId", displayId)
        put("vin", vin)
        val json = JSONArray()
        // Each odometer goes into the array as its JSON string, not as a nested object, so
        // fromJsonObject reads the entries back with getString.
        branera.forEach { json.put(it.toJsonObjectString()) }
        put("branera", json)
    }.toString()

    @Throws(JSONException::class)
    override fun fromJsonObject(jsonString: String): NetworkProfileVehicle = JSONObject(jsonString).let {
        id = it.getLong("id")
        displayId = it.getString("displayId")
        vin = it.getString("vin")
        it.getJSONArray("branera").let { array ->
            for (i in 0 until array.length()) {
                // Decoded entries are appended to whatever branera already holds.
                branera.add(NetworkOdometer().fromJsonObject(array.getString(i)))
            }
        }
        this
    }
}
