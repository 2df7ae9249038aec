package com.ut.eld.view.chat.core.room

import org.json.JSONException

/**
 * Interface for types that can be converted to and from a json string.
 */
interface Convertable {

    /**
     * Produces the text that fromJsonObject reads back.
     */
    fun toJsonObjectString(): String

    /**
     * Implementations return the parsed value, so callers keep the result rather than the
     * receiver.
     */
    @Throws(JSONException::class)
    fun fromJsonObject(jsonString: String): Convertable
}
