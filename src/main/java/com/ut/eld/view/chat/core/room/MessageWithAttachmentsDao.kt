package com.ut.eld.view.chat.core.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.view.chat.core.model.MessageWithAttachments

/**
 * Room dao interface for [MessageWithAttachments] operations
 */
@Dao
interface MessageWithAttachmentsDao {

    /**
     * Returns list of [MessageWithAttachments]
     * that contain message that sent or received by the current user
     */
    @Query("SELECT * from message WHERE senderId =:myId OR recipientId =:myId ORDER BY time DESC")
    @Transaction
    fun getPagedList(myId: String): DataSource.Factory<Int, MessageWithAttachments>

    /**
     * Loads a message with its attachments in one transaction; null if the id is unknown.
     */
    @Query("SELECT * from message WHERE id =:id")
    @Transaction
    fun getById(id: String): MessageWithAttachments?
}
