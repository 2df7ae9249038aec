/*
 * Pairs a server status with one attachment, both read from XML through constructor parameters.
 */
package com.ut.eld.view.chat.core.model

import org.simpleframework.xml.Element

data class AttachmentResponse(
    @param:Element(name = "status", required = false)
    @field:Element(name = "status", required = false)
    val status: ServerStatus,

    @param:Element(name = "attachment", required = false)
    @field:Element(name = "attachment", required = false)
    val attachment: Attachment,
) {
    /**
     * Computes 31 * status hash + attachment hash; the attachment part depends only on its id.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + attachment.hashCode()
        return result
    }

    /**
     * Attachment equality checks only id and needSync, so two responses can be equal with
     * different file details.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentResponse) return false

        if (status != other.status) return false
        if (attachment != other.attachment) return false

        return true
    }

    override fun toString(): String {
        return "AttachmentResponse(status=$status, attachment=$attachment)"
    }


}
