/*
 * Binds one chat message into a list row: the body text, the send time in the company's time zone,
 * a sender label, a delivery status, and a grid of attachments handed to AttachmentsAdapter. The
 * view type picks driver or non-driver styling through UserType. bind also receives the message
 * that follows in the list and shows a day header whenever the two fall on different calendar
 * days. The nested Decorator spaces the cells of the attachment grid.
 */
package com.ut.eld.view.chat.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.setIsVisible
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.chat.ChatActivityKt.UserType
import com.ut.eld.view.chat.core.AbsMessageHolder
import com.ut.eld.view.chat.core.model.ChatInfo
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.chat.core.model.MessageWithAttachments

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

private const val MSG_TIME_PATTERN = "h:mm:ss a"

class MessageHolder(
    val viewType: Int,
    chatInfo: ChatInfo?,
    view: View
) : AbsMessageHolder(view) {

    /**
     * Chosen once, when the holder is built: the company zone from chatInfo, or the home terminal
     * zone when chatInfo or its zone is null.
     */
    private val timeZone: DateTimeZone = chatInfo?.getTimeZoneOfCompany() ?: DateTimeUtil.getHomeTerminalTimeZone()
    private val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.recViewAttachments)!!
    private val tvMessageBody: TextView = view.findViewById<TextView>(R.id.tvMessageBody)!!
    private val tvMessageTime: TextView = view.findViewById<TextView>(R.id.tvDateAndTime)!!
    private val tvMessageStatus: TextView = view.findViewById<TextView>(R.id.tvStatus)!!
    private val tvWhen: TextView = view.findViewById<TextView>(R.id.`when`)!!
    /**
     * Two layout managers are kept so that bind can switch between one and two columns without
     * creating new ones.
     */
    private val singleItemGridLayoutManger = GridLayoutManager(itemView.context, 1)
    private val multiItemsGridLayoutManger = GridLayoutManager(itemView.context, 2)
    val attachmentsAdapter = AttachmentsAdapter()
    private val tvCompanyAndUser: TextView = view.findViewById<TextView>(R.id.tvCompanyAndUser)!!


    init {
        recyclerView.adapter = attachmentsAdapter
        recyclerView.addItemDecoration(Decorator(false))
        recyclerView.layoutManager = multiItemsGridLayoutManger
    }

    /**
     * Treats msg.time as UTC millis, shifts it to the holder's zone and appends the zone's short
     * US-English name, giving text shaped like 3:05:09 PM followed by the abbreviation.
     */
    private fun getTimeAndUserNameString(msg: Message): String {
        val time = DateTime(msg.time, DateTimeZone.UTC).withZone(timeZone)
        val result = time.toString(MSG_TIME_PATTERN) + " " + timeZone.getShortName(time.millis, Locale.US);
        return result
    }

    @SuppressLint("SetTextI18n")
    private fun getTimeString(nextMessage: MessageWithAttachments?, currentMessage: MessageWithAttachments) {

        val time = DateTime(currentMessage.message.time, DateTimeZone.UTC).withZone(timeZone)
        val nextTime = if (nextMessage == null) {
            null
        } else {
            DateTime(nextMessage.message.time, DateTimeZone.UTC).withZone(timeZone)
        }
        val date = time.toString("yyyy-MM-dd")
        // The header shows when the next message's date differs or there is no next message,
        // because null never equals a string. So a header appears once per run of same-day
        // messages, on the message whose follower is from another day.
        if (date != nextTime?.toString("yyyy-MM-dd")) {
            tvWhen.setIsVisible(true)
            // Shows the localized today string when the date equals the home-time key; otherwise
            // it shows a weekday and date such as Monday, Jan 05.
            tvWhen.text = if (DateTimeUtil.homeTimeNowAsStringKey() == date) {
                itemView.context.getString(R.string.today)
            } else {
                time.toString("EEEE, MMM dd")
            }
        } else {
            tvWhen.setIsVisible(false)
        }
    }

    @SuppressLint("SetTextI18n", "Recycle")
    override fun bind(nextMessage: MessageWithAttachments?, messageWithAttachments: MessageWithAttachments) {
        // Skips binding when the holder no longer has an adapter position.
        if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        val userType = UserType.ofInt(viewType)
        val isDriver = userType == UserType.DRIVER

        val msg = messageWithAttachments.message

        // Prefers the count stored on the message and falls back to the loaded attachment list
        // when that count is 0 or less.
        val attachmentsCount = if (msg.attachmentsCount > 0) {
            msg.attachmentsCount
        } else {
            messageWithAttachments.attachments.size
        }

        recyclerView.setIsVisible(attachmentsCount > 0)
        // For example, 0 or 1 attachments use the single-column grid, and 3 attachments use two
        // columns.
        recyclerView.layoutManager = if (attachmentsCount < 2) {
            singleItemGridLayoutManger
        } else {
            multiItemsGridLayoutManger
        }

        tvMessageBody.setIsVisible(!TextUtils.isEmpty(msg.text))
        tvMessageBody.text = msg.text

        tvMessageTime.text = getTimeAndUserNameString(msg)
        val senderUser = msg.senderUser
        // Driver messages show only the sender name, in the chat-user color. Other messages show
        // the company name, then a slash if a sender user exists, then that user name in color.
        if (isDriver) {
            tvCompanyAndUser.text = SpannedString(
                SpannableStringBuilder().apply {
                    val color = ContextCompat.getColor(
                        itemView.context,
                        R.color.colorChatUser
                    )
                    val foregroundColorSpan = ForegroundColorSpan(color)
                    var start = length
                    append(msg.sender)
                    setSpan(foregroundColorSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )

        } else {
            tvCompanyAndUser.text = SpannedString(
                SpannableStringBuilder().apply {
                    var start = 0
                    val color = ContextCompat.getColor(
                        itemView.context,
                        R.color.colorChatUser
                    )
                    val foregroundColorSpan = ForegroundColorSpan(color)
                    // With an empty senderUser the label is just the company name, with no slash.
                    append(UserData.driver.companyName + if (senderUser.isEmpty()) {
                        ""
                    } else {
                        "/"
                    })
                    start = length
                    append(
                        senderUser
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.colorFrenchGray)),
                        length,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    setSpan(foregroundColorSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )

        }
        // Driver messages read Sending while needsSync is set and Sent afterwards; every other
        // message reads Seen.
        tvMessageStatus.text = if (isDriver) {
            if (msg.needsSync) "Sending" else "Sent"
        } else {
            "Seen"
        }

        // Posted to the view's message queue, so the adapter gets the message after this bind call
        // returns.
        recyclerView.post { attachmentsAdapter.setMsg(messageWithAttachments) }
        getTimeString(nextMessage, messageWithAttachments)
    }

    class Decorator(private val singleLine: Boolean) : RecyclerView.ItemDecoration() {
        private val offset = 15

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemCount = parent.adapter?.itemCount
            if (singleLine) {
                outRect.right = offset
                return
            }
            // Adds no spacing when the adapter is missing or holds at most one item.
            if (itemCount == null || itemCount <= 1) return

            // Even positions get right padding and odd ones get left padding, each offset / 2 = 7
            // pixels, which leaves a 14-pixel gap between the two columns; top and bottom get the
            // full 15.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = offset / 2
            } else {
                outRect.left = offset / 2
            }
            outRect.top = offset
            outRect.bottom = offset
        }
    }
}
