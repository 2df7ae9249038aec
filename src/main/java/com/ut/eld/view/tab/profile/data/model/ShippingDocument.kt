/*
 * Shipping document value that Simple XML reads from an item's Value element and that converts to
 * and from a one-field JSON object.
 */
package com.ut.eld.view.tab.profile.data.model

import android.os.Parcelable
import com.ut.eld.view.chat.core.room.Convertable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "item")
@Parcelize
data class ShippingDocument(
    @field:Element(name = "Value", required = false) var value: String = "",

    ) : Convertable,Parcelable {
    @Throws(JSONException::class)
    override fun fromJsonObject(jsonString: String): ShippingDocument {
        // Mutates and returns this instance instead of building a new one; a missing value key
        // throws JSONException.
        this.value = JSONObject(jsonString).getString("value")
        return this@ShippingDocument

    }

    override fun toJsonObjectString(): String {
     return JSONObject().apply {
         put("value", value)
     }.toString()
    }
}
