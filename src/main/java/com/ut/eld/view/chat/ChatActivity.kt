/*
 * Chat screen that shows messages in a reversed list, sends typed text or chosen pictures through
 * the inherited sendMessage, and opens a preview when an attachment is tapped. The adapter is
 * built at construction, so getAdapter is non-null before onInit wires the views. Each send path
 * reads the input text, sends it, then clears the field. Row layout depends on whether a message
 * is the user's own.
 */
package com.ut.eld.view.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ActivityChatBinding
import app.storage.FilesManager
import com.ut.eld.R
import com.ut.eld.shared.MediaChooser
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.AbsChatActivity
import com.ut.eld.view.chat.core.AbsChatAdapter
import com.ut.eld.view.chat.core.AbsMessageHolder
import com.ut.eld.view.chat.core.model.MessageWithAttachments
import com.ut.eld.view.chat.view.MessageHolder
import java.io.File

class ChatActivityKt : AbsChatActivity(), MediaChooser {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatActivityKt::class.java))
        }
    }

    enum class UserType {
        DRIVER, SAFETY, NA;
        companion object {
            /**
             * Indices at or past the number of constants map to NA, so 1 gives SAFETY and 5 gives
             * NA.
             */
            fun ofInt(i: Int) =
                if (i < values().size) values()[i] else NA
        }
    }

    /**
     * Re-read and cast on each access, so binding must be an ActivityChatBinding whenever the list
     * is touched.
     */
    private val recycler_view: RecyclerView get() = (binding as ActivityChatBinding).list.recyclerView

    private val adapter: MessagesAdapter
    override var cameraFile: File? = null

    init {
        adapter = MessagesAdapter()
    }

    override fun getPhoneNumber(): String = Pref.getPhoneNo()
    override fun getAdapter(): AbsChatAdapter? = adapter
    override val activity: Activity get() = this@ChatActivityKt
    override val storageDir: File? get() = FilesManager.getAttachmentsDir()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        checkActivityResult(requestCode, resultCode, data)
    }

    /**
     * Left empty, so a failed start has no handling on this screen.
     */
    override fun onChatFailedToStart() {
    }

    override fun onInit() {
        (binding as ActivityChatBinding).toolbar.setNavigationOnClickListener { onBackPressed() }
        // With reverseLayout true, position 0 is drawn at the bottom, so the newest message sits
        // at the bottom of the screen.
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        recycler_view.adapter = adapter
        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_view.addItemDecoration(Decoration())
        // keep the newest message (position 0 in the reversed list) in view
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only insertions at the head scroll; rows inserted further down, such as older
                // messages, leave the scroll position alone.
                if (positionStart == 0) recycler_view.scrollToPosition(0)
            }
        })

        (binding as ActivityChatBinding).ibtnAddPhoto.setOnClickListener { showMediaChooserDialog() }
        (binding as ActivityChatBinding).edtInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
            }
            // Returns true for every editor action, not only send, so the keyboard's default
            // handling of any action is consumed.
            return@setOnEditorActionListener true
        }
        (binding as ActivityChatBinding).ibtnSend.setOnClickListener { send() }
    }

    override fun onPicturesSelected(vararg file: File?) {
        // Posted to the UI thread because it reads and clears the EditText.
        runOnUiThread {
            // Any typed text goes out with the files as one message.
            sendMessage((binding as ActivityChatBinding).edtInput.text.toString(), *file)
            (binding as ActivityChatBinding).edtInput.setText("")
        }
    }

    private fun send() {
        sendMessage((binding as ActivityChatBinding).edtInput.text.toString())
        (binding as ActivityChatBinding).edtInput.setText("")
    }

    inner class MessagesAdapter : AbsChatAdapter() {

        override fun getItemViewType(position: Int): Int {
            val obj = getItem(position) as MessageWithAttachments?
            obj?.message?.let {
                // Own messages get DRIVER's ordinal (0) and all others get SAFETY's (1); a null
                // item or message falls back to the base view type.
                return (if (isMyMessage(it)) UserType.DRIVER else UserType.SAFETY).ordinal
            } ?: run {
                return super.getItemViewType(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsMessageHolder {
            val info = chatInfo
            val inflater = LayoutInflater.from(parent.context)
            // Any view type other than DRIVER's ordinal, including the base fallback, inflates the
            // safety layout.
            val layoutId =
                if (viewType == UserType.DRIVER.ordinal)
                    R.layout.item_chat_message_driver
                else R.layout.item_chat_message_safety
            val view = inflater.inflate(layoutId, parent, false)

            val holder = MessageHolder(viewType, info, view)
            // The listener passes the whole attachment list and the tapped index, so the preview
            // opens on that item.
            holder.attachmentsAdapter.setListener { attachments, position ->
                AttachmentsPreviewActivity.launch(this@ChatActivityKt, attachments, position)
            }
            return holder
        }
    }

    private class Decoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Raw pixels, not dp, so the gap between rows looks smaller on denser screens.
            outRect.top = 10
            outRect.bottom = 10
        }
    }
}
