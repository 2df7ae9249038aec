/*
 * Maps a sender's optional name and id XML elements onto a data class; either is null when
 * missing.
 */
package com.ut.eld.view.chat.core.model

import org.simpleframework.xml.Element

data class Sender(
        @field:Element(name = "name", required = false)
        @param:Element(name = "name", required = false)
        val name: String?,
        @field:Element(name = "id", required = false)
        @param:Element(name = "id", required = false)
        val id: String?
)
