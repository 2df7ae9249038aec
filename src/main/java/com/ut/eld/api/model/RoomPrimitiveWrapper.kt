/*
 * Wraps a single Long so it can be passed as JSON through Convertable or as a Parcel.
 * toJsonObjectString writes the number under "value", and fromJsonObject reads it back into a new
 * instance without changing the receiver. The Parcel constructor and writeToParcel each handle
 * exactly that one long.
 */
package com.ut.eld.api.model

import android.os.Parcel
import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import org.json.JSONObject

data class RoomPrimitiveWrapper(var value: Long) : Convertable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    /**
     * getLong throws JSONException when "value" is missing or not numeric.
     */
    override fun fromJsonObject(jsonString: String): RoomPrimitiveWrapper {
        val jo = JSONObject(jsonString)

        return RoomPrimitiveWrapper(jo.getLong("value"))
    }

    fun logTime(): String {
        return ""
    }

    override fun toJsonObjectString(): String {
        val jo = JSONObject()

        jo.put("value", value)

        return jo.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomPrimitiveWrapper> {
        override fun createFromParcel(parcel: Parcel): RoomPrimitiveWrapper {
            return RoomPrimitiveWrapper(parcel)
        }

        override fun newArray(size: Int): Array<RoomPrimitiveWrapper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints logTime(), which returns an empty string, instead of the stored number.
     */
    override fun toString(): String {
        return "RoomPrimitiveWrapper(value=${logTime()})"
    }
}
