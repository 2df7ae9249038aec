/*
 * Base for chat list view holders: each subclass draws one message and is also handed the message
 * that follows it in the adapter, or null for the final row.
 */
package com.ut.eld.view.chat.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.view.chat.core.model.MessageWithAttachments

/**
 * Holder of one chat message; nextMessage is the one after it in the adapter (the older one), or
 * null for the last.
 */
abstract class AbsMessageHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(nextMessage: MessageWithAttachments?, messageWithAttachments: MessageWithAttachments)
}
