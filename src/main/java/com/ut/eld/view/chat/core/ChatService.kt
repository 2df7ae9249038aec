/*
 * Keeps a local Room store of chat messages, attachments and chat info in step with a chat server
 * by running sync passes, one after another, on a background executor. Intents handled in
 * onStartCommand (start with a phone number, send, read) call poll(), which queues pollingRunnable
 * on ChatExecutor.chatIO. Each pass loads or fetches ChatInfo, puts unsent messages and read ids
 * into ChatParams, makes one blocking sync call, writes the reply to the DAOs and, after success
 * or a socket timeout, queues the next pass. onCreate must set the DAOs and a start intent must
 * set phoneNo before a pass runs. Status changes and new messages go out as local broadcasts, new
 * messages also as a notification, and the unread count is kept in shared preferences.
 */
package com.ut.eld.view.chat.core

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import retrofit2.Response
import com.ut.eld.R
import com.ut.eld.api.MD5
import com.ut.eld.api.body.ChatParams
import com.ut.eld.shared.AbsService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Validator
import com.ut.eld.view.chat.ChatActivityKt
import com.ut.eld.view.chat.core.model.AttachmentResponse
import com.ut.eld.view.chat.core.model.ChatInfo
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.chat.core.network.ChatExecutor
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.chat.core.room.AttachmentDao
import com.ut.eld.view.chat.core.room.ChatInfoDao
import com.ut.eld.view.chat.core.room.MessageDao
import executor.AppExecutors
import app.state3.ForegroundServiceUtil
import java.lang.reflect.InvocationTargetException
import java.net.SocketTimeoutException
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ChatService : AbsService() {

    /**
     * STARTING is set in onCreate and on a fresh start, RUNNING just before each sync request, and
     * STOPPED in onDestroy; only real transitions are broadcast.
     */
    enum class ServiceStatus { STOPPED, STARTING, RUNNING }

    /**
     * True while a pass is sending outgoing messages; poll() will not queue a new pass while it is
     * set. It is Volatile because the chatIO thread writes it and onStartCommand reads it on the
     * main thread.
     */
    @Volatile
    private var isSending = false
    private lateinit var messageDao: MessageDao
    private lateinit var attachmentDao: AttachmentDao
    private lateinit var chatInfoDao: ChatInfoDao
    /**
     * Read by checkChatInfo, so it must be set from the start intent before the first pass; being
     * lateinit, an earlier read would throw.
     */
    private lateinit var phoneNo: String
    /**
     * Cached after the first load; onDestroy clears it so the next start reloads it.
     */
    private var chatInfo: ChatInfo? = null
    /**
     * One-shot request from a read intent; the next pass consumes it and marks messages read.
     */
    private var readAll = false
    /**
     * Full-sync flag passed to ChatParams. It stays true only while the stored lastMessageId is
     * empty and no pass has finished, and while it is true incoming messages keep the server's
     * read state and raise no notification.
     */
    private var isAll = true
    /**
     * Ids of messages marked read locally. They build up across passes and are cleared only after
     * an OK response, so a failed request sends them again next time.
     */
    private val readIds = ArrayList<String>()

    private val pollingRunnable = Runnable {
        // Outstanding Retrofit requests are cancelled on a separate executor before this pass
        // issues its own.
        ChatExecutor.killConnectionIO.execute { RetrofitModule.cancelRequests() }

        try {
            checkChatInfo()
            val chatInfo = this.chatInfo
            if (chatInfo == null) {
                log("poll :: exit! No ChatInfo!!!")
                return@Runnable
            }

            // Outgoing messages the server has not confirmed; if any exist, this pass counts as
            // sending.
            val notSyncedMessages = messageDao.getNotSyncedMessages(chatInfo.selfId)
            isSending = notSyncedMessages.isNotEmpty()
            log("poll : ---------START---------- not synced " + notSyncedMessages.size)

            val now = ZonedDateTime.now(Clock.systemUTC())
            // The same UTC string, with milliseconds and no zone, goes both to the request and
            // into the checksum, so it is formatted once and reused.
            val utcString = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"))
            // Once a cursor exists, sync turns incremental; for example, an empty lastMessageId
            // keeps isAll true and the whole history is requested.
            if (isAll && chatInfo.lastMessageId.isNotEmpty()) {
                isAll = false
            }

            val chatParams = ChatParams(isAll)
            chatParams.lastId = chatInfo.lastMessageId
            chatParams.lastAttachmentId = chatInfo.lastAttachmentId
            if (notSyncedMessages.isNotEmpty()) {
                chatParams.messages = ArrayList(notSyncedMessages)
            }

            // Stays null unless this pass marks messages read; non-null later means the DB must be
            // updated and the unread count reset.
            var notReadList: List<Message>? = null
            // Messages are marked read after an explicit read request, or on any pass while the
            // chat screen is visible.
            if (readAll || AbsChatActivity.IS_VISIBLE) {
                readAll = false
                notReadList = messageDao.getNotReadMessages(chatInfo.recipientId)
                if (notReadList.isNotEmpty()) {
                    readIds.addAll(notReadList.map { it.id })
                }
                // Changed only in memory here; they are written to the DB after the server
                // confirms, at the OK branch.
                for (message in notReadList) {
                    message.read = true
                }
            }

            if (readIds.isNotEmpty()) {
                chatParams.readIdsList = readIds
            }

            notifyServiceStatusChanged(ServiceStatus.RUNNING)
            // Lets onStartCommand avoid queuing another pass while this blocking call is in
            // flight.
            isRequestPending = true
            log("poll : ---------WAITING--------")
            log("poll : active connections count " + RetrofitModule.connectionsCount)
            log("poll : idle connections count " + RetrofitModule.idleConnectionsCount)
            val call = RetrofitModule.chatSocketApi.sync(utcString, chatParams.buildCheckSum(utcString), chatParams.toRequestBody())
            val response = call.execute().body()
            isRequestPending = false
            if (response != null) {
                if (response.status.isOK()) {
                    if (readIds.isNotEmpty()) {
                        readIds.clear()
                    }
                    if (notReadList != null) {
                        messageDao.updateMessages(notReadList)
                        saveUnreadCount(this, 0)
                    }
                    if (notSyncedMessages.isNotEmpty()) {
                        for (sent in notSyncedMessages) {
                            sent.needsSync = false
                        }
                        // After sending, the server's lastId becomes the cursor; incoming messages
                        // below may move it further.
                        chatInfo.lastMessageId = response.lastId!!
                        messageDao.updateMessages(notSyncedMessages)
                        log("poll : updated synced messages " + notSyncedMessages.size)
                        // Attachments are uploaded only after their messages are confirmed, and on
                        // uploadIO, so this pass does not wait for them.
                        uploadAttachments()
                    }
                    val arrMessages = response.messages
                    val arrAttachments = response.attachments
                    if (arrAttachments != null && arrAttachments.isNotEmpty()) {
                        log("poll : inserting attachments -> " + arrAttachments.size + " into DB")
                        chatInfo.lastAttachmentId = response.lastAttachmentId ?: ""
                        attachmentDao.insertAttachments(arrAttachments)
                        log("poll : insert DONE")
                    }
                    if (arrMessages != null && arrMessages.isNotEmpty()) {
                        log("poll : inserting messages -> " + arrMessages.size + " into DB " + arrMessages)
                        // The last element's id becomes the new cursor, so the order of the
                        // server's list decides where the next sync starts.
                        val message = arrMessages.last()
                        chatInfo.lastMessageId = message.id
                        // In incremental sync every new message is stored as unread; in full sync
                        // the server's read flag is kept.
                        if (!isAll) {
                            for (m in arrMessages) {
                                m.read = false
                            }
                        }
                        messageDao.insertMessages(arrMessages)

                        // The count is queried again from the DB, so it includes messages left
                        // unread earlier, while the notification covers only this batch's unread
                        // messages.
                        if (!AbsChatActivity.IS_VISIBLE && !isAll) {
                            val notReadCount = messageDao.getNotReadMessages(chatInfo.recipientId).size
                            saveUnreadCount(this, notReadCount)
                            notifyNewMessages(arrMessages.filter { it.read == false })
                        }

                        log("poll : insert DONE")
                    }
                    // Both cursors are saved after every OK pass, so a restart resumes from the
                    // same place.
                    chatInfoDao.update(chatInfo)
                    this.chatInfo = chatInfo
                    log("poll : -----------END----------")
                    isSending = false
                    isAll = false
                    // isSending was cleared just above, so poll() accepts this and the loop
                    // continues at once.
                    poll()
                } else {
                    log("poll : stop due to an error! -> " + response.status)
                    // A non-OK server status stops the service instead of queuing another pass.
                    stop()
                }
            }
            // Reached after the OK and error branches and when the body is null; a null body ends
            // the pass without queuing another.
            isSending = false
            isAll = false
        } catch (e: Exception) {
            isRequestPending = false
            // A socket timeout counts as the normal end of a long poll and the loop restarts. Any
            // other exception ends polling until an intent calls poll() again.
            if (e is SocketTimeoutException) {
                log("poll : exception $e")
                log("poll : -----------END----------")
                // isSending is cleared first so poll() isn't blocked.
                isSending = false
                poll()
            } else {
                isSending = false
                log("poll : UNEXPECTED exception $e")
            }
        }
    }

    /**
     * Uses the cached ChatInfo, then the one stored for phoneNo, and only then asks the contacts
     * API. The reply is stored and read back from the DB. A failed status stops the service. An
     * exception is only logged and leaves chatInfo null, so the calling pass exits early.
     */
    @WorkerThread
    private fun checkChatInfo() {
        if (chatInfo == null) {
            chatInfo = chatInfoDao.loadForPhoneNo(phoneNo)
            if (chatInfo == null) {
                try {
                    // The key argument is the MD5 hash of a fixed string, lowercased with
                    // Locale.US.
                    val call = RetrofitModule.chatApiClient.getContacts(MD5.hash("YOUR_CONTACTS_API_KEY").lowercase(Locale.US))
                    val chatResponse = call.execute().body()
                    log("checkChatInfo :: request finished -> $chatResponse")
                    if (chatResponse != null && chatResponse.status?.isOK() == true) {
                        // The freshly fetched info is inserted into the database and loaded back,
                        // so the current pass can use it.
                        val info = chatResponse.toChatInfo(phoneNo)
                        log("checkChatInfo: chatInfo $info")
                        chatInfoDao.insert(info)
                        chatInfo = chatInfoDao.loadForPhoneNo(phoneNo)
                    } else {
                        log("checkChatInfo :: error -> " + (chatResponse?.status?.message ?: null))
                        this.stopSelf()
                        // Also removes the foreground notification, if one was shown, along with
                        // stopping.
                        stopForeground(true)
                    }
                } catch (e: Exception) {
                    log("checkChatInfo :: $e")
                }
            }
        }
    }

    /**
     * Tapping the notification opens ChatActivityKt with its declared parent stack beneath it. The
     * fixed NOTIFICATION_ID means each new notification replaces the previous one.
     */
    private fun displayNotification(title: String, txt: String) {
        val resultIntent = Intent(this, ChatActivityKt::class.java)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(ChatActivityKt::class.java)
        stackBuilder.addNextIntent(resultIntent)
        val resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
        )
        val notificationBuilder = NotificationCompat.Builder(this, ForegroundServiceUtil.getChannelId(this, 4))
                .setSmallIcon(R.mipmap.ic_stat_gpstab)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setContentText(txt)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(longArrayOf(1000))
                .setStyle(NotificationCompat.BigTextStyle())
                .setPriority(5)
        notificationBuilder.setContentIntent(resultPendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Runs before any onStartCommand, which is why the lateinit DAOs are safe to set here.
     */
    override fun onCreate() {
        super.onCreate()
        log("onStartCommand :: onCreate")
        notifyServiceStatusChanged(ServiceStatus.STARTING)
        messageDao = app.database.messageDao()
        attachmentDao = app.database.attachmentDao()
        chatInfoDao = app.database.chatInfoDao()
    }

    /**
     * Resets the process-wide flags and the cached ChatInfo so a later start begins fresh;
     * Retrofit is invalidated on networkIO, away from the main thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        notifyServiceStatusChanged(ServiceStatus.STOPPED)
        AppExecutors.networkIO.execute { RetrofitModule.invalidate() }
        isRunning = false
        chatInfo = null
        log("onDestroy")
    }

    /**
     * The three extras are checked one after another, so one intent can start, send and read at
     * once. A start with an empty phone number stops the service. When the service is already
     * running, it polls only if no send or request is in progress. START_REDELIVER_INTENT makes
     * the system redeliver the last intent after a restart, which brings back the phone number.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (intent.hasExtra(ARG_PHONE_NO)) {
                if (!isRunning) {
                    isRunning = true
                    phoneNo = intent.getStringExtra(ARG_PHONE_NO) ?: ""
                    log("onStartCommand :: phoneNo $phoneNo")
                    if (phoneNo.isEmpty()) {
                        log("onStartCommand :: failed to start chat! Luck of arguments")
                        stop()
                    } else {
                        STATUS = ServiceStatus.STARTING
                        poll()
                    }
                } else if (!isSending && !isRequestPending) {
                    log("onStartCommand :: service running but not sending... Poll!")
                    poll()
                }
            }
            if (intent.hasExtra(ARG_SEND)) {
                poll()
            }
            if (intent.hasExtra(ARG_READ)) {
                log("READ! getNotReadCount(this) " + getNotReadCount(this))
                // Read is requested only while the stored unread count is above zero; the empty
                // string means zero.
                if (getNotReadCount(this).isNotEmpty()) {
                    readAll = true
                    poll()
                }
            }
        }
        return START_REDELIVER_INTENT
    }

    private fun notifyNewMessages(notReadList: List<Message>) {
        if (notReadList.isNotEmpty()) {
            val intent = Intent(ACTION_NEW_MESSAGES)
            // One message gives the sender as title and its text as body; three messages, for
            // example, give "Chat" and "You received 3 messages".
            val title = if (notReadList.size == 1) notReadList.lastOrNull()?.senderUser ?: "" else "Chat"
            val description = if (notReadList.size == 1) Validator.getValidString(notReadList.first().text) else "You received ${notReadList.size} messages"
            intent.putExtra(ARG_NEW_MESSAGE_TITLE, title)
            intent.putExtra(ARG_NEW_MESSAGE_DESCRIPTION, description)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            displayNotification(title, description)
        }
    }

    /**
     * Compares with the companion STATUS, so repeated calls with the same status, such as RUNNING
     * on every pass, send one broadcast only.
     */
    private fun notifyServiceStatusChanged(newStatus: ServiceStatus) {
        if (newStatus != STATUS) {
            val intent = Intent(ACTION_SERVICE_LISTENER)
            intent.putExtra(ARG_STATUS, newStatus)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            STATUS = newStatus
        }
    }

    private fun log(msg: String) {
        // Each line goes to the chat log file with a home-time stamp, and to logcat tagged with
        // the thread id.
        val utcTime = DateTimeUtil.homeTimeNow()
        Logger.writeToFile(false, "[" + utcTime.toString("dd-MM-yy HH:mm:ss ") + "] :: " + msg, "eld-chat-log.txt")
        Log.d("ChatService", "[" + Thread.currentThread().id + "] :: " + msg)
    }

    private fun poll() {
        // Queuing is skipped while a pass is sending; that pass queues the next one itself when it
        // ends.
        if (isSending) return
        ChatExecutor.chatIO.execute(pollingRunnable)
    }

    /**
     * Uploads run one task per attachment on uploadIO. The attachment the server returns replaces
     * the local record, keeping localId and localPath so the local file stays linked. Failures and
     * missing files are only logged.
     */
    private fun uploadAttachments() {
        val arrAttachments = attachmentDao.getNotSyncedAttachments(true)
        if (arrAttachments.isNotEmpty()) {
            log("uploadAttachments :: " + arrAttachments.size)
            for (attachment in arrAttachments) {
                ChatExecutor.uploadIO.execute {
                    log("uploadAttachments :: begin")
                    val file = attachment.localFile()
                    val msg: String =
                            if (file != null) {
                                val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                                log("uploadAttachments :: $attachment")
                                try {
                                    log("uploadAttachments :: request begin")
                                    // Arguments are a disposition header carrying the file name,
                                    // the message id, and an MD5 hash of a fixed key joined to
                                    // that message id.
                                    val call = RetrofitModule.chatAPI.uploadAttachment(
                                            "attachment;filename=" + attachment.fileName, attachment.messageId,
                                            MD5.hash("YOUR_ATTACHMENT_API_KEY" + attachment.messageId), requestFile
                                    )
                                    val response: Response<AttachmentResponse> = call.execute()
                                    log("uploadAttachments :: request accomplished")
                                    val status = response.body()?.status
                                    if (status != null) {
                                        log("ServerStatus " + status.statusCode + " " + status.message)
                                    }
                                    if (response.body()?.attachment != null) {
                                        val responseAttachment = response.body()?.attachment!!
                                        responseAttachment.localId = attachment.localId
                                        responseAttachment.localPath = attachment.localPath
                                        log("uploadAttachments :: compare local ids -> " + attachment.id + " and server id " + responseAttachment.id)
                                        log("uploadAttachments :: responseAttachment $responseAttachment")
                                        attachmentDao.updateAttachment(responseAttachment)
                                        log("uploadAttachments :: updated db attachment")
                                    }
                                    // A finished request returns here, so msg is logged only for
                                    // exceptions or a missing file.
                                    return@execute
                                } catch (e: InvocationTargetException) {
                                    "uploadAttachments :: exception uploading file! " + e.cause?.message + ", " + (e.cause?.stackTrace ?: null)
                                } catch (e: Exception) {
                                    "uploadAttachments :: exception uploading file! " + e.message + ", file!" + e.stackTrace
                                }
                            } else {
                                "uploadAttachments :: no local file!!! Delete."
                            }
                    log(msg)
                }
            }
        }
    }

    companion object {
        private const val CHAT_PREFS = "CHAT_PREFS"
        private const val UNREAD_COUNT = "UNREAD_COUNT"
        const val ACTION_NEW_MESSAGES = "ACTION_NEW_MESSAGES"
        const val ARG_NEW_MESSAGE_TITLE = "ARG_NEW_MESSAGE_TITLE"
        const val ARG_NEW_MESSAGE_DESCRIPTION = "ARG_NEW_MESSAGE_DESCRIPTION"
        private const val NOTIFICATION_ID = 73
        const val ACTION_SERVICE_LISTENER = "ACTION_SERVICE_LISTENER"
        const val ARG_STATUS = "ARG_STATUS"
        private const val ARG_SEND = "ARG_SEND"
        private const val ARG_READ = "ARG_READ"
        private const val ARG_PHONE_NO = "ARG_PHONE_NO"
        /**
         * Process-wide and read by other classes; read() uses it to decide whether to send the
         * intent at all.
         */
        var STATUS = ServiceStatus.STOPPED
        var isRunning = false
        var isRequestPending = false

        /**
         * Sends only while RUNNING, so a read request never starts a stopped service.
         */
        fun read(context: Context) {
            if (STATUS == ServiceStatus.RUNNING) {
                val intent = Intent(context, ChatService::class.java)
                intent.putExtra(ARG_READ, true)
                context.startService(intent)
            }
        }

        fun send(context: Context) {
            val intent = Intent(context, ChatService::class.java)
            intent.putExtra(ARG_SEND, true)
            context.startService(intent)
        }

        fun start(context: Context, phoneNo: String) {
            val intent = Intent(context, ChatService::class.java)
            intent.putExtra(ARG_PHONE_NO, phoneNo)
            context.startService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ChatService::class.java))
        }

        /**
         * Returns the count as text, or "" when it is zero or unset; for example, 5 gives "5" and
         * 0 gives "".
         */
        fun getNotReadCount(context: Context): String {
            val sPrefs = context.getSharedPreferences(CHAT_PREFS, Context.MODE_PRIVATE)
            val count = sPrefs.getInt(UNREAD_COUNT, 0)
            return if (count > 0) count.toString() else ""
        }

        /**
         * commit() writes synchronously, which is why this is marked for worker threads; it is
         * called only from the polling pass.
         */
        @SuppressLint("ApplySharedPref")
        @WorkerThread
        private fun saveUnreadCount(context: Context, unreadCount: Int) {
            val sPrefs = context.getSharedPreferences(CHAT_PREFS, Context.MODE_PRIVATE)
            sPrefs.edit().putInt(UNREAD_COUNT, unreadCount).commit()
        }
    }
}
