/*
 * Simple XML mapping of one signing entry: optional coordinates, time, a CDATA sign element and a
 * list of date entries, plus a driverId field with no XML annotation.
 */
package com.ut.eld.data.db

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

open class SignMultipleItem {
    @field:Element(name = "coordinates", required = false)
    var coordinates: String = ""

    @field:Element(name = "time", required = false)
    var time: String = ""

    @field:Element(name = "sign", required = false)
    var cdataParam: CdataParam? = null

    @field:ElementList(entry = "date", name = "dates", required = false)
    var dates: ArrayList<String> = arrayListOf()

    var driverId: String = ""

    /**
     * Leaves the sign payload out of the string so logs don't carry it.
     */
    override fun toString(): String {
        return "SignMultipleItem(coordinates='$coordinates', time='$time', cdataParam=omitted, dates=$dates, driverId='$driverId')"
    }
}
