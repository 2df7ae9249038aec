package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.ut.eld.view.chat.core.model.Message

/**
 * Room dao interface for [Message] operations
 */
@Dao
interface MessageDao {

    /**
     * Inserts message into the database
     */
    @Insert(onConflict = REPLACE)
    fun insertMessage(message: Message)

    /**
     * Inserts list messages into the database
     */
    @Insert(onConflict = REPLACE)
    fun insertMessages(messages: List<Message>)

    /**
     * Vararg form of the list insert; on a key conflict the existing row is replaced.
     */
    @Insert(onConflict = REPLACE)
    fun insertMessages(vararg messages: Message)

    /**
     * Returns list of message that not read by current user
     */
    @Query("SELECT * FROM message WHERE senderId =:senderId AND read = 0")
    fun getNotReadMessages(senderId: String): List<Message>

    /**
     * Returns list of [Message] that is sent by the current user
     * and needs to be synced with backend
     */
    @Query("SELECT * FROM message WHERE senderId =:myId AND needsSync = 1")
    fun getNotSyncedMessages(myId: String): List<Message>

    /**
     * Rows are matched by primary key; messages not already stored are ignored.
     */
    @Update
    fun updateMessages(messages: List<Message>)

    /**
     * Removes all messages of every user.
     */
    @Query("DELETE from message")
    fun clear()
}
