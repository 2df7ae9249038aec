/*
 * Room access to the attachment table: single or bulk upsert, update and delete, a lookup of
 * attachments whose needSync column equals the given flag, and removal of every row.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ut.eld.view.chat.core.model.Attachment

@Dao
interface AttachmentDao {
    /**
     * REPLACE deletes any row whose key conflicts and inserts the new one in its place, so both
     * inserts act as upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachment(attachment: Attachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachments(attachments: List<Attachment>)

    @Update
    fun updateAttachment(attachment: Attachment)

    @Delete
    fun deleteAttachment(attachment: Attachment)

    @Query("SELECT * FROM attachment WHERE needSync =:needSync")
    fun getNotSyncedAttachments(needSync: Boolean): List<Attachment>

    @Query("DELETE FROM attachment")
    fun clear()
}
