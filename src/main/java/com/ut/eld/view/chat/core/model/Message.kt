/*
 * Represents a chat message that Room stores in the "message" table and Simple XML reads from XML
 * elements. The constructor properties and the body properties both map element names, while
 * needsSync carries no XML annotation. Equality depends on id and needsSync, and hashing on id
 * alone.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
@Entity(tableName = "message")
data class Message(
    @param:Element(name = "id", required = false) @field:Element(name = "id", required = false) @field:PrimaryKey var id: String,
    @param:Element(name = "recipientid", required = false) @field:Element(name = "recipientid", required = false) var recipientId: String,
    @param:Element(name = "text", required = false) @field:Element(name = "text", required = false) var text: String?,
    @param:Element(name = "time", required = false) @field:Element(name = "time", required = false) var time: String,
    @param:Element(name = "attachments", required = false) @field:Element(name = "attachments", required = false)
    var attachmentsCount: Int = 0
) : Serializable {
    @field:Element(name = "senderid", required = false)
    var senderId: String? = null

    @field:Element(name = "sender", required = false)
    var sender: String? = null

    @field:Element(name = "recipient", required = false)
    var recipient: String? = null

    /**
     * Defaults to true, so a message whose XML has no read element counts as read.
     */
    @field:Element(name = "read", required = false)
    var read: Boolean? = true

    @field:Element(name = "senderuserid", required = false)
    var senderUserId: String? = ""

    @field:Element(name = "senderuser", required = false)
    var senderUser: String = ""

    //skip fields
    var needsSync = false

    /**
     * Uses id only; objects that are equal always share an id, so the hash stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object of a different runtime class, including subclasses.
        if (other?.javaClass != javaClass) return false

        other as Message

        if (id != other.id) return false
        // Two copies of one message differ when only one is still waiting to sync.
        if (needsSync != other.needsSync) return false
        return true
    }

    override fun toString(): String {
        return "Message(id='$id', recipientId='$recipientId', text=$text, time='$time', attachmentsCount=$attachmentsCount, needsSync=$needsSync, senderId=$senderId, sender=$sender, recipient=$recipient, read=$read, senderUserId=$senderUserId, senderUser='$senderUser')"
    }
}
