/*
 * Shows a message's attachments full-screen in a horizontal RecyclerView that a PagerSnapHelper
 * turns into one page per image. launch passes the message and start index as intent extras, and
 * onCreate reads them. onInit wires up the list, fills the adapter, scrolls to the start page and
 * keeps the toolbar title in step with the snapped page. Each Holder loads its image with Glide,
 * from the local file when there is one and otherwise from the URL, and hides its spinner when the
 * load ends.
 */
package com.ut.eld.view.chat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ut.eld.R
import com.ut.eld.attachSnapHelperWithListener
import com.ut.eld.gone
import com.ut.eld.visible
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.UrlHelper
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.chat.core.model.Attachment
import com.ut.eld.view.chat.core.model.MessageWithAttachments

import app.binding.AttachmentPreviewBinding
import app.binding.ItemAttachmentBinding

import java.io.File

class AttachmentsPreviewActivity : AbsEldActivity<AttachmentPreviewBinding>(AttachmentPreviewBinding::inflate) {

    /**
     * Set in onCreate from the intent. Because it is lateinit, reading it before then throws.
     */
    private lateinit var messageWithAttachments: MessageWithAttachments
    private var previewStartPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so that both fields are already set for any
        // setup the base class runs inside it.
        previewStartPosition = intent.getIntExtra(ARG_START_PREVIEW_POSITION, 0)
        val serializableExtra = intent.getSerializableExtra(ARG_MSG_WITH_ATTACHMENTS)
        // Needs the extra that launch puts. A missing or non-matching extra makes this cast throw.
        messageWithAttachments = serializableExtra as MessageWithAttachments
        super.onCreate(savedInstanceState)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparentBlack))
    }

    override fun onInit() {
        binding.layoutList.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutList.recyclerView.adapter = adapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.layoutList.recyclerView)
        // Each time the snapped page changes, the toolbar shows that page's file name.
        binding.layoutList.recyclerView.attachSnapHelperWithListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                // Keeps adapter[position] from being read at a position outside the current list.
                if(adapter.isValidPosition(position)) {
                    binding.toolbar.title = adapter[position].fileName
                }
            }
        })
        // The items are loaded before scrolling so the start position exists. For example, a start
        // of 2 needs at least three attachments.
        adapter.refresh(messageWithAttachments.attachments)
        binding.layoutList.recyclerView.scrollToPosition(previewStartPosition)
        binding.toolbar.title = messageWithAttachments.attachments.firstOrNull()?.fileName
    }

    /**
     * Property initializers run at construction, so the adapter already exists when onInit uses
     * it.
     */
    private val adapter = Adapter()

    inner class Adapter() : AbsAdapterKt<Attachment, Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(get(position))
        }
    }

    /**
     * Each holder passes itself as the Glide listener, so a request's callbacks hide the spinner
     * of the holder that started that request.
     */
    inner class Holder(private val binding: ItemAttachmentBinding) : RecyclerView.ViewHolder(binding.root), RequestListener<Bitmap> {

        fun bind(attachment: Attachment) {
            // The spinner stays visible until onResourceReady or onLoadFailed hides it. When a
            // local file exists, it is used instead of the URL.
            binding.progress.visible()
            if(attachment.localFile() != null)
                loadFile(attachment.localFile()!!)
            else
                loadUrl(attachment)
        }

        private fun loadUrl(attachment: Attachment) {
            val url = UrlHelper.getAttachmentGlideUrl(attachment, false)
            Glide.with(itemView.context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(this)
                .into(binding.ivAttachmentTouch)
        }

        private fun loadFile(file: File) {
            Glide.with(itemView.context)
                .asBitmap()
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(this)
                .into(binding.ivAttachmentTouch)
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on with its default failure handling on the target.
            binding.progress.gone()
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            binding.progress.gone()
            // Returning false lets Glide put the bitmap into the image view itself.
            return false
        }
    }

    companion object {

        private const val ARG_MSG_WITH_ATTACHMENTS = "ARG_MSG_WITH_ATTACHMENTS"
        private const val ARG_START_PREVIEW_POSITION = "ARG_START_PREVIEW_POSITION"

        /**
         * The message travels as a Serializable extra, and previewStartPosition picks the first
         * page shown.
         */
        fun launch(context: Context, msgWithAttachments: MessageWithAttachments, previewStartPosition: Int) {
            context.startActivity(Intent(context, AttachmentsPreviewActivity::class.java).also {
                it.putExtra(ARG_MSG_WITH_ATTACHMENTS, msgWithAttachments)
                it.putExtra(ARG_START_PREVIEW_POSITION, previewStartPosition)
            })
        }
    }
}
