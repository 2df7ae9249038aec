/*
 * Shows a locally stored rules PDF as a vertical list that snaps page by page, where each row
 * renders its own page only when it is bound. onInit either fills the adapter from the file
 * already on disk or starts or joins a background download, then waits for its local broadcasts,
 * and the finish broadcast fills the adapter. Adapter items are page indices, and a bind looks up
 * a cache of soft-referenced bitmaps keyed by index. On a miss, getPdfPage renders the page on the
 * disk executor, and the queue set keeps one index from having two renders in flight. The receiver
 * registered for a download is unregistered in onDestroy.
 */
package com.ut.eld

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.ItemPdfPageBinding
import app.binding.PdfViewBinding
import app.storage.FilesManager
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.data.UserData
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.DialogsUtil
import com.ut.eld.shared.PdfRenderer
import com.ut.eld.shared.Pref
import com.ut.eld.shared.view.EldViewHolder
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.chat.OnSnapPositionChangeListener
import com.ut.eld.view.chat.SnapOnScrollListener
import executor.AppExecutors
import java.io.File
import java.lang.ref.SoftReference

class PdfViewActivity : AbsEldActivity<PdfViewBinding>(PdfViewBinding::inflate), PdfRenderer {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, PdfViewActivity::class.java))
        }
    }

    private val adapter = PdfPagesListAdapter()
    /**
     * Holds page bitmaps keyed by page index. SoftReference lets the garbage collector reclaim
     * them under memory pressure, and bind then treats the entry as a miss.
     */
    private val pdfPagesCache = SparseArray<SoftReference<Bitmap>>()
    /**
     * Holds the page indices whose render is in flight. It is changed only on the UI thread: the
     * add happens in getPdfPage, which is reached from bind, and the remove happens inside
     * runOnUiThread. So it is used without a lock.
     */
    private val queue = hashSetOf<Int>()
    inner class PdfPagesListAdapter : AbsAdapterKt<Int, PdfPagesListAdapter.Holder>() {
        inner class Holder(private val binding: ItemPdfPageBinding) : EldViewHolder(binding.root) {
            fun bind() {
                // A cache miss starts a background render and shows nothing for now. A
                // SoftReference whose bitmap was reclaimed gives null here, and the page is
                // rendered again.
                val bitmap = pdfPagesCache.let {
                    // indexOfKey returns a negative value when the position has no entry.
                    if (it.indexOfKey(absoluteAdapterPosition) >= 0) {
                        val softReference = it.valueAt(it.indexOfKey(absoluteAdapterPosition))
                        softReference.get().also {
                            log("bind :: have the bitmap for $absoluteAdapterPosition, $it")
                            if (it == null) getPdfPage(absoluteAdapterPosition)
                        }
                    } else {
                        getPdfPage(absoluteAdapterPosition)
                        return@let null
                    }
                }
                // On a miss the bitmap is null, so the row stays without a page image until
                // notifyItemChanged rebinds it.
                Glide.with(binding.imageView).load(bitmap).into(binding.imageView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                Holder(it)
            }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind()
        }
    }

    private var downloadPdfReceiver: BroadcastReceiver? = null

    override var pagesCount: Int = 0
    override var pageHeight: Int = 0
    override var pageWidth: Int = 0

    /**
     * Takes the row's absolute position as the page index. A request for an index that is already
     * queued is dropped, so binding row 3 twice before its render finishes starts only one task.
     */
    private fun getPdfPage(adapterPosition: Int) {
        if (!queue.contains(adapterPosition)) {
            queue.add(adapterPosition)
            AppExecutors.diskIO.execute {
                log("getPdfPage :: begin for $adapterPosition")
                // Runs off the main thread and rebuilds the file path on each render.
                val page = fileToPdfBitmapByPage(getRulesFile(), adapterPosition)
                log("getPdfPage :: done for $adapterPosition")
                // The cache, the queue and the adapter are changed back on the UI thread.
                // notifyItemChanged rebinds the row, and that second bind finds the cached bitmap.
                runOnUiThread {
                    pdfPagesCache.put(adapterPosition, SoftReference(page))
                    queue.remove(adapterPosition)
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    override fun onInit() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.attachSnapHelperWithListener(
            PagerSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                }
            }
        )

        // An existing file is opened only while no download worker is RUNNING. Otherwise the
        // screen waits for the finish broadcast instead.
        getRulesFile().let {
            if (it.exists() && it.isFile && !isDownloading()) {
                initAdapter(it)
            } else {
                if (app.isNetworkAvailable()) {
                    binding.progress.visibility = View.VISIBLE
                    // If a worker is already running, no second one is started. The receiver is
                    // registered either way, so this screen still gets progress and finish
                    // broadcasts.
                    if (!isDownloading()) {
                        FileDownloadWorker.start(this, UserData.driver.rulesDocumentPath)
                    }
                    registerDownloadPdfReceiver()
                } else {
                    showNoInternetDialog()
                }
            }
        }

    }

    /**
     * The path is rebuilt on each call from the rules directory and the file name stored in Pref.
     */
    private fun getRulesFile() = File(
        FilesManager.getRulesDir(),
        Pref.getBasicRulesFileName()
    )

    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter(file: File) {
        // Posts to the UI thread so the adapter and views are changed there whatever thread calls
        // this. The isEmpty guard stops a repeated call or broadcast from adding the pages twice;
        // for example, a 5-page file adds items 0 to 4 once.
        runOnUiThread {
            if (adapter.isEmpty()) {
                log("init adapter")
                (0 until getPagesCount(file)).forEach {
                    adapter.add(it)
                }
                adapter.notifyDataSetChanged()
                log("init adapter :: done ${adapter.itemCount}")
            }
            // The progress view is hidden even when the adapter was already filled.
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * get() blocks the calling thread until WorkManager answers. Only RUNNING counts, so work
     * under the tag that is ENQUEUED or BLOCKED is treated as not downloading.
     */
    private fun isDownloading(): Boolean {
        return WorkManager.getInstance(this)
            .getWorkInfosByTag("BASIC_RULES_DOWNLOADING_TAG")
            .get().any {
                it.state == WorkInfo.State.RUNNING
            }
    }

    private fun registerDownloadPdfReceiver() {
        // A null result only skips the progress text updates.
        val tvProgress = findViewById<TextView>(R.id.tvLeftUntilDownloaded)
        downloadPdfReceiver = object : BroadcastReceiver() {
            @SuppressLint("SetTextI18n")
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts that arrive after finish() are ignored.
                if (isFinishing) return
                if (intent != null) {
                    // The extras are checked in the order finished, progress, error. An intent
                    // that carries more than one is handled only by the first branch that matches.
                    if (intent.hasExtra("ARG_DOWNLOAD_FINISHED")) {
                        val file = getRulesFile()
                        initAdapter(file)
                        log("onReceive :: ARG_DOWNLOAD_FINISHED")
                    } else if (intent.hasExtra("ARG_PROGRESS_CHANGED")) {
                        // The default of 100 applies only when the extra is present but not an
                        // Int.
                        val data = intent.getIntExtra("ARG_PROGRESS_CHANGED", 100)
                        tvProgress?.text = "$data %"
                    } else if (intent.hasExtra("ARG_DOWNLOAD_ERROR")) {
                        // A missing or empty message closes the screen at once. Otherwise a dialog
                        // shows the message and its OK button closes the screen.
                        intent.getStringExtra("ARG_DOWNLOAD_ERROR").orEmpty().let {
                            if (it.isNotEmpty()) {
                                MaterialAlertDialogBuilder(this@PdfViewActivity)
                                    .setMessage(it)
                                    .setPositiveButton(R.string.ok) { _, _ ->
                                        finish()
                                    }.show()
                            } else {
                                finish()
                            }
                        }
                    }
                }
            }
        }
        // Only in-process broadcasts that match FileDownloadWorker.filter() reach the receiver. It
        // is kept in the field so onDestroy can unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            downloadPdfReceiver!!, FileDownloadWorker.filter()
        )
    }

    private fun showNoInternetDialog() {
        DialogsUtil.showConfirmationDialog(
            this,
            R.string.connection_lost,
            R.string.connection_lost
        ) { _, _ ->
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver exists only if onInit took the download path.
        if (downloadPdfReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadPdfReceiver!!)
            downloadPdfReceiver = null
        }
    }
}
