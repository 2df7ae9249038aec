/*
 * ListAdapter whose diff matches messages by id and rebinds when their contents or their read flag
 * change. chatInfo, set by AbsChatActivity, decides which messages count as the user's own.
 */
package com.ut.eld.view.chat.core

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ut.eld.view.chat.core.model.ChatInfo
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.chat.core.model.MessageWithAttachments

/**
 * Adapter of the chat messages, newest first; subclasses create the holders.
 */
abstract class AbsChatAdapter : ListAdapter<MessageWithAttachments, AbsMessageHolder>(DIFF) {

    var chatInfo: ChatInfo? = null

    /**
     * While chatInfo is null, this compares senderId with null.
     */
    fun isMyMessage(message: Message): Boolean = message.senderId == chatInfo?.selfId

    override fun onBindViewHolder(holder: AbsMessageHolder, position: Int) {
        // Each holder also receives the item after its own; for the last position that item is
        // null.
        val next = if (position + 1 < itemCount) getItem(position + 1) else null
        holder.bind(next, getItem(position))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MessageWithAttachments>() {
            override fun areItemsTheSame(oldItem: MessageWithAttachments, newItem: MessageWithAttachments) =
                oldItem.message.id == newItem.message.id

            override fun areContentsTheSame(oldItem: MessageWithAttachments, newItem: MessageWithAttachments) =
                oldItem == newItem && oldItem.message.read == newItem.message.read
        }
    }
}
