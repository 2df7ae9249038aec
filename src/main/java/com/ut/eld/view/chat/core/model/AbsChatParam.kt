/*
 * Holds the XML elements shared by chat parameter classes: message and attachment lists with their
 * last-seen ids, and a list of read ids. Every element is optional, so an absent tag leaves its
 * property null.
 */
package com.ut.eld.view.chat.core.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

abstract class AbsChatParam : XmlParam() {

    @field:Element(name = "lastid", required = false)
    var lastId: String? = null

    @field:ElementList(name = "messages", entry = "item", required = false)
    var messages: ArrayList<Message>? = null

    @field:Element(name = "lastattachmentid", required = false)
    var lastAttachmentId: String? = null

    @field:ElementList(name = "attachments", entry = "item", required = false)
    var attachments: ArrayList<Attachment>? = null

    @field:ElementList(name = "read", entry = "item", required = false)
    var readIdsList: List<String>? = null

    abstract var all: Boolean
}
