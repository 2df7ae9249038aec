/*
 * Holds a restart time and type that can travel as a Parcelable or as a JSON string with keys time
 * and type, where the type is stored by its enum name.
 */
package com.ut.eld

import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class HosRestartEvent(
    var time: Long = -1L,
    var type: HosRestartType = HosRestartType.Shift
) : Convertable, Parcelable {
    /**
     * Overwrites this instance and returns it. A missing key makes JSONObject throw, and an
     * unknown type name makes valueOf throw IllegalArgumentException.
     */
    override fun fromJsonObject(jsonString: String): HosRestartEvent {
        val jo = JSONObject(jsonString)
        time = jo.getLong("time")
        type = HosRestartType.valueOf(jo.getString("type"))

        return this
    }

    override fun toJsonObjectString(): String {
        val jo = JSONObject()
        jo.put("time", time)
        jo.put("type", type.name)
        return jo.toString()
    }

    override fun toString(): String = super.toString()
}
