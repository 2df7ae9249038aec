/*
 * Holds a company user's name, id, time zone name and UTC offset, read from XML elements that may
 * each be missing. It converts to and from a JSON string through Convertable.
 * getCompanyUserTimeZone turns the time zone name into a Joda DateTimeZone through
 * TimeZoneConverter.GetIANA and keeps the result in a cached field.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.Ignore
import com.ut.eld.shared.TimeZoneConverter
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.Convertable
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject
import org.simpleframework.xml.Element

data class CompanyUser(
    @field:Element(name = "name", required = false)
    @param:Element(name = "name", required = false)
    var name: String? = "",
    @field:Element(name = "id", required = false)
    @param:Element(name = "id", required = false)
    var id: String? = " ",
    @field:Element(name = "timezone", required = false)
    @param:Element(name = "timezone", required = false)
    var timeZone: String = "",
    @field:Element(name = "utc_offset", required = false)
    @param:Element(name = "utc_offset", required = false)
    var utcOffset: Long = 0
) : Convertable, Loggable {

    @Ignore
    private var timeZoneCache: DateTimeZone? = null

    /**
     * The first call resolves the zone and stores it; later calls return the stored zone without
     * reading timeZone again.
     */
    fun getCompanyUserTimeZone(): DateTimeZone {
        if (timeZoneCache == null) {
            // If Joda does not recognize the resulting ID, forID throws, the cache stays null and
            // the next call tries again.
            timeZoneCache = DateTimeZone.forID(TimeZoneConverter.GetIANA(timeZone))
            log("getCompanyUserTimeZone: $timeZoneCache")
        }

        return timeZoneCache!!
    }

    override fun toJsonObjectString(): String =
        JSONObject().apply {
            put("name", name)
            put("id", id)
            put("timezone", timeZone)
            // The JSON key is utcOffset, not the XML name utc_offset; fromJsonObject reads the
            // same key, so a round trip matches.
            put("utcOffset", utcOffset)
        }.toString()

    @Throws(JSONException::class)
    override fun fromJsonObject(jsonString: String): CompanyUser =
        JSONObject(jsonString).run {
            name = getString("name")
            id = getString("id")
            timeZone = getString("timezone")
            utcOffset = getLong("utcOffset")
            return@run this@CompanyUser
        }
}
