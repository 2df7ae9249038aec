/*
 * Room type converters that flatten list, enum and JSON-convertible fields into single TEXT or
 * INTEGER columns and rebuild them on read. Enums are stored by ordinal. Lists of Convertable
 * items are written by fromListOfConvertable as a JSON array whose elements are each item's JSON
 * object string. The per-type readers (trailers, company users, co-drivers, shipping documents,
 * restart events, split-break segments, wrappers) read them back by taking each element with
 * getString and passing it to a fresh instance's fromJsonObject. A null single object is written
 * as an empty string, and the nullable readers turn an empty string back into null.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.TypeConverter

import com.ut.eld.HosRestartEvent
import com.ut.eld.HosRestartType
import com.ut.eld.api.model.RoomPrimitiveWrapper
import com.ut.eld.api.model.Trailer
import com.ut.eld.view.chat.core.model.CompanyUser
import com.ut.eld.view.tab.profile.data.model.DbProfileVehicle
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import com.ut.eld.view.tab.profile.data.model.ShippingDocument

import app.hos.HosEdgeType
import app.hos.HosLimitType
import app.hos.SegmentType
import app.driving.calc.SplitBreakSegment
import app.hos.HosLimitType as ViolationType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Room creates this class itself through its no-argument constructor, and the converters keep no
 * state between calls.
 */
class Converters {

    @TypeConverter
    fun fromListOfStrings(stringList: List<String>): String {
        // ["a","b"] is stored as "a,b", and toListOfStrings splits it back on the same separator.
        return stringList.joinToString(",")
    }

    @TypeConverter
    fun toListOfStrings(data: String): List<String> {
        // An empty list is stored as an empty string, which split would read as one empty element.
        return if (data.isEmpty()) emptyList() else data.split(",")
    }

    @TypeConverter
    fun fromListOfDbProfileVehicles(vehicleList: List<DbProfileVehicle>): String {
        // Each vehicle becomes an object with exactly the id, displayId and vin keys that
        // toListOfDbProfileVehicles reads back.
        val jsonArray = JSONArray()
        for (item in vehicleList) {
            val json = JSONObject().apply {
                put("id", item.id)
                put("displayId", item.displayId)
                put("vin", item.vin)
            }
            jsonArray.put(json)
        }
        return jsonArray.toString()
    }

    @TypeConverter
    fun toListOfDbProfileVehicles(data: String): List<DbProfileVehicle> {
        val list = mutableListOf<DbProfileVehicle>()
        // Any parse error is caught and ignored, so this read never fails the query; it returns
        // whatever vehicles were added before the error, possibly none.
        try {
            val jsonArray = JSONArray(data)
            val len = jsonArray.length()
            for (i in 0..len) {
                val jsonObject = jsonArray.getJSONObject(i)
                val id = jsonObject.getLong("id")
                val displayId = jsonObject.getString("displayId")
                val vin = jsonObject.getString("vin")
                val item = DbProfileVehicle(id, displayId, vin)
                list.add(item)
            }
        } catch (_: Exception) {
        }
        return list
    }

    @TypeConverter
    fun toListOfShippingDocs(data: String): ArrayList<ShippingDocument> {
        val list = ArrayList<ShippingDocument>()
        // Unlike the vehicle reader this has no try block, so malformed or empty data throws
        // JSONException out of the Room read.
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = ShippingDocument()
            list.add(item.fromJsonObject(jsonArray.getString(i)))
        }
        return list
    }

    @TypeConverter
    fun fromConvertable(item: Convertable?): String {
        // A null object is stored as an empty string, which toSplitBreakSegment and
        // toHosRestartEvent read back as null.
        return item?.toJsonObjectString() ?: ""
    }

    @TypeConverter
    fun fromSplitBreakSegment(item: SplitBreakSegment?): String {
        return item?.toJsonObjectString() ?: ""
    }

    @TypeConverter
    @Throws(JSONException::class)
    fun toSplitBreakSegment(string: String?): SplitBreakSegment? {
        // isNullOrEmpty covers both a NULL column and the empty string that fromSplitBreakSegment
        // writes for a null segment.
        return if (string.isNullOrEmpty()) {
            null
        } else SplitBreakSegment().fromJsonObject(string)
    }


    @TypeConverter
    fun fromHosEdgeType(hosEdgeType: HosEdgeType): Int {
        // The value stored is the enum ordinal, so reordering or inserting HosEdgeType constants
        // changes the meaning of rows already saved.
        return hosEdgeType.ordinal
    }

    @TypeConverter
    fun toHosEdgeType(ordinal: Int): HosEdgeType {
        // An ordinal outside the enum's range, such as 5 for a three-constant enum, throws
        // ArrayIndexOutOfBoundsException.
        return HosEdgeType.values()[ordinal]
    }

    @TypeConverter
    fun fromHosType(hosType: HosLimitType): Int {
        return hosType.ordinal
    }

    @TypeConverter
    fun toHosType(ordinal: Int): HosLimitType {
        return HosLimitType.values()[ordinal]
    }

    @TypeConverter
    fun fromListOfConvertable(list: List<Convertable>): String {
        val array = JSONArray()
        for (item in list) {
            val string = item.toJsonObjectString()
            array.put(string)
        }
        return array.toString()
    }

    @TypeConverter
    fun fromSsbSegmentType(ssbSegmentType: SegmentType): Int {
        return ssbSegmentType.ordinal
    }

    @TypeConverter
    fun toSsbSegmentType(ordinal: Int): SegmentType {
        return SegmentType.values()[ordinal]
    }

    /**
     * ViolationType is an import alias of HosLimitType, so this pair maps the same enum as
     * fromHosType and toHosType.
     */
    @TypeConverter
    fun fromViolationType(violationType: ViolationType): Int {
        return violationType.ordinal
    }

    @TypeConverter
    fun toViolationType(ordinal: Int): ViolationType {
        return ViolationType.values()[ordinal]
    }

    @TypeConverter
    fun toListOfTrailers(data: String): ArrayList<Trailer> {
        val list = ArrayList<Trailer>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = Trailer()
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

    @TypeConverter
    fun toListOfCompanyUsers(data: String): ArrayList<CompanyUser> {
        val list = ArrayList<CompanyUser>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = CompanyUser()
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

    @TypeConverter
    fun toListOfCoDrivers(data: String): ArrayList<ProfileCoDriver> {
        val list = ArrayList<ProfileCoDriver>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = ProfileCoDriver()
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

    @TypeConverter
    @Throws(JSONException::class)
    fun toListOfRoomPrimitiveWrapper(data: String): ArrayList<RoomPrimitiveWrapper> {
        val list = ArrayList<RoomPrimitiveWrapper>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            // fromJsonObject is an instance method, so an instance is built for each element just
            // to call it, and its return value is what gets added to the list.
            val item = RoomPrimitiveWrapper(-1L)
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

    @TypeConverter
    @Throws(JSONException::class)
    fun toListOfHosRestarts(data: String): ArrayList<HosRestartEvent> {
        val list = ArrayList<HosRestartEvent>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = HosRestartEvent(-1L, HosRestartType.Shift)
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

    @TypeConverter
    @Throws(JSONException::class)
    fun toHosRestartEvent(data: String): HosRestartEvent? {
        // Empty input means no event was stored and yields null instead of a parse error.
        if (data.isEmpty()) {
            return null
        }
        val item = HosRestartEvent()
        return item.fromJsonObject(data)
    }

    @TypeConverter
    @Throws(JSONException::class)
    fun toListOfSpbSegments(data: String): ArrayList<SplitBreakSegment> {
        val list = ArrayList<SplitBreakSegment>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val item = SplitBreakSegment()
            val string = jsonArray.getString(i)
            list.add(item.fromJsonObject(string))
        }
        return list
    }

}
