/*
 * Maps a contacts XML response holding a status, the user's own sender entry and a list of
 * recipients. Because the root is non-strict, unknown elements are skipped. Missing elements leave
 * the defaults: null, or an empty list.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.Ignore
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(strict = false)
data class ContactResponse(
    @field:Element(name = "status", required = false)
    @param:Element(name = "status", required = false)
    @field:Ignore
    val status: ServerStatus? = null,
    @field:Element(name = "self", required = false)
    @param:Element(name = "self", required = false)
    var self: Sender? = null,
    @field:ElementList(entry = "item", name = "items", required = false)
    @param:ElementList(entry = "item", name = "items", required = false)
    var contacts: MutableList<Recipient> = mutableListOf()
) {
    /**
     * The response carries no phone number, so the caller supplies it and it is set after ChatInfo
     * is built.
     */
    fun toChatInfo(phoneNumber: String): ChatInfo {
        val chat = ChatInfo.fromContactResponse(this)
        chat.phoneNumber = phoneNumber
        return chat
    }
}
