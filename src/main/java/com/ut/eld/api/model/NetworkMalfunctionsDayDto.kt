/*
 * Maps one XML "item" holding a required date string and an optional "events" list of
 * NetworkMalfunctionDto entries. When the events list is absent, it is empty.
 */
package com.ut.eld.api.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "item")
data class NetworkMalfunctionsDayDto(
    @field:Element(name = "date")
    @Element(name = "date")
    val date: String = "",

    @field:ElementList(entry = "item", name = "events", inline = false, required = false)
    @param:ElementList(entry = "item", name = "events", inline = false, required = false)
    val events: List<NetworkMalfunctionDto> = listOf()
)
