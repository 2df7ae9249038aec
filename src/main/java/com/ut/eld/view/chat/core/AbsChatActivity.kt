/*
 * On creation, the chat record for the phone number is read on the disk executor. Then, on the UI
 * thread, either the subclass's failure hook runs or the chat is kept and its messages are loaded.
 * Messages are read in full from a Room data source whose invalidation callback reloads them, and
 * each result is submitted to the adapter. sendMessage stores a message and its attachments with
 * sync flags set, then asks ChatService to send. onResume and onPause keep IS_VISIBLE in step with
 * the screen.
 */
package com.ut.eld.view.chat.core

import android.os.Bundle
import androidx.paging.DataSource
import app.binding.ActivityChatBinding
import com.ut.eld.AbsBindingActivity
import com.ut.eld.App
import com.ut.eld.view.chat.core.model.Attachment
import com.ut.eld.view.chat.core.model.ChatInfo
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.chat.core.model.MessageWithAttachments
import androidx.room.paging.LimitOffsetDataSource
import executor.AppExecutors
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.File
import java.util.UUID

/**
 * Base of the chat screen: loads the chat of [getPhoneNumber] from the database, keeps the adapter
 * in step with the stored messages and queues new messages for [ChatService] to send.
 */
abstract class AbsChatActivity : AbsBindingActivity<ActivityChatBinding>(ActivityChatBinding::inflate) {

    companion object {
        /** True while the chat screen is in front, so the service marks incoming messages read. */
        @JvmField
        @Volatile
        var IS_VISIBLE = false
    }

    /**
     * Stays null until the lookup in onCreate finishes; until then loadMessages and sendMessage
     * return without doing anything.
     */
    private var chatInfo: ChatInfo? = null
    private var dataSource: DataSource<Int, MessageWithAttachments>? = null

    abstract fun getPhoneNumber(): String
    abstract fun getAdapter(): AbsChatAdapter?
    abstract fun onChatFailedToStart()

    private val database get() = (application as App).database

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phoneNo = getPhoneNumber()
        AppExecutors.diskIO.execute {
            val info = database.chatInfoDao().loadForPhoneNo(phoneNo)
            runOnUiThread {
                if (info == null) {
                    onChatFailedToStart()
                } else {
                    chatInfo = info
                    getAdapter()?.chatInfo = info
                    loadMessages()
                }
            }
        }
    }

    /** Reads all messages of the chat; the data source is invalidated on any change and read again. */
    private fun loadMessages() {
        val info = chatInfo ?: return
        AppExecutors.diskIO.execute {
            val source = database.messagesWithAttachmentsDao().getPagedList(info.selfId).create()
                    as LimitOffsetDataSource<MessageWithAttachments>
            // The whole range from 0 to the current count is read at once, so the list is not
            // paged even though the source is a paged one.
            val items = source.loadRange(0, source.countItems())
            // Room invalidates the source when its tables change. The callback then starts a new
            // load unless the activity has been destroyed.
            source.addInvalidatedCallback { if (!isDestroyed) loadMessages() }
            runOnUiThread {
                dataSource?.invalidate()
                dataSource = source
                getAdapter()?.submitList(items)
            }
        }
    }

    /** Stores a message with its files as not synced and asks the service to send it. */
    fun sendMessage(text: String, vararg files: File?) {
        val info = chatInfo ?: return
        val attached = files.filterNotNull()
        if (text.isBlank() && attached.isEmpty()) return
        // The time is in UTC with milliseconds and has no offset suffix, so anything reading it
        // has to assume UTC.
        val time = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val message = Message(UUID.randomUUID().toString(), info.recipientId, text, time, attached.size)
        message.senderId = info.selfId
        message.sender = info.selfName
        // The user's own messages are stored as read, and needsSync marks them for ChatService to
        // upload.
        message.read = true
        message.needsSync = true
        val attachments = attached.map { file ->
            Attachment(UUID.randomUUID().toString(), message.id, file.name, file.extension, file.length().toInt()).apply {
                localPath = file.absolutePath
                needSync = true
            }
        }
        AppExecutors.diskIO.execute {
            database.messageDao().insertMessage(message)
            if (attachments.isNotEmpty()) database.attachmentDao().insertAttachments(attachments)
            // The service is asked to send only after both inserts, so it finds the new rows.
            ChatService.send(this)
        }
    }

    override fun onResume() {
        super.onResume()
        IS_VISIBLE = true
        ChatService.read(this)
    }

    override fun onPause() {
        super.onPause()
        IS_VISIBLE = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy has already run, so isDestroyed is true and the invalidation callback
        // does not start another load.
        dataSource?.invalidate()
        dataSource = null
    }
}
