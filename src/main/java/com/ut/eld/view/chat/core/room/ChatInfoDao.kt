/*
 * Room queries on chat_info beyond the BaseDao operations: empty the table, or fetch one row by
 * phone number, with null when none matches.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao
import com.ut.eld.view.chat.core.model.ChatInfo

@Dao
interface ChatInfoDao: BaseDao<ChatInfo> {

    @Query("DELETE FROM chat_info")
    fun clear()

    @Query("SELECT * FROM chat_info WHERE phone_number =:phoneNumber LIMIT 1")
    fun loadForPhoneNo(phoneNumber: String): ChatInfo?
}
