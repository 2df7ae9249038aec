/*
 * Maps an XML reply that lists services, each with a status and its last-changed and last-checked
 * times. Every element is optional, so a missing element keeps its empty default. Code reads the
 * typed status through `getStatus()`.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class FmcsaWebServiceResponse : BaseEldResponse() {
    @field:ElementList(name = "items", entry = "item", required = false)
    var items = ArrayList<Item>()

    override fun toString() = items.map { it.toString() }.toString()

    /**
     * Holds one service entry, with each field set straight from its same-named XML element.
     */
    class Item {
        @field:Element(name = "service", required = false)
        var service: String = ""

        @field:Element(name = "status", required = false)
        var status: String = ""

        @field:Element(name = "lastchangedtime", required = false)
        var lastchangedtime: String = ""

        @field:Element(name = "lastcheckedtime", required = false)
        var lastcheckedtime: String = ""

        // Same JVM name as the status getter, told apart by its return type
        fun getStatus(): FmcsaServiceStatusCode = FmcsaServiceStatusCode.values().firstOrNull { it.name == status } ?: FmcsaServiceStatusCode.Failed

        override fun toString(): String {
            return "Item(service=$service, status=$status, lastchangedtime=$lastchangedtime, lastcheckedtime$lastcheckedtime)"
        }
    }

    enum class FmcsaServiceStatusCode {
        Ok,
        Failed
    }
}
