/*
 * Holds one recipient record mapped to and from XML by Simple XML. The root is non-strict, so
 * unknown elements are skipped, and every element is optional.
 */
package com.ut.eld.view.chat.core.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Annotations sit on both the field and the constructor parameter so Simple XML can build this
 * data class through its constructor. A missing utc_offset stays 0 and a missing users list stays
 * empty.
 */
@Root(strict = false)
data class Recipient(
        @field:Element(name = "name", required = false)
        @param:Element(name = "name", required = false)
        val name: String?,
        @field:Element(name = "id", required = false)
        @param:Element(name = "id", required = false)
        val id: String?,
        @field:Element(name = "timezone", required = false)
        @param:Element(name = "timezone", required = false)
        val timezone: String?,
        @field:Element(name = "utc_offset", required = false)
        @param:Element(name = "utc_offset", required = false)
        var utcOffset: Long = 0L,
        @field:ElementList(name = "users", entry = "item", required = false)
        @param:ElementList(name = "users", entry = "item", required = false)
        var companyUsers: MutableList<CompanyUser> = mutableListOf()
)
