/*
 * Room result that pairs a Message with the Attachment rows whose messageId matches its id.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class MessageWithAttachments(
    @Embedded val message: Message,
    @Relation(
        parentColumn = "id",
        entityColumn = "messageId"
    )
    val attachments: List<Attachment>
) : Serializable
