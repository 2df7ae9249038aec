/*
 * Downloads a document in the background through WorkManager and reports progress, completion and
 * errors with in-app local broadcasts. start derives a file name from the URL and enqueues a
 * one-time request. doWork skips the download when that file already sits in the rules directory;
 * otherwise it streams the response into that file. After a successful write, the name is saved in
 * Pref and every other file in that directory is deleted.
 */
package com.ut.eld

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.storage.FilesManager
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.intercept.ProgressListener
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import java.io.File
import java.nio.file.Paths
import kotlin.io.path.name
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDownloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), Loggable {

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    private fun createIntent(action: String): Intent = Intent(action)

    /**
     * All three notifications share one action, so receivers registered with filter() tell them
     * apart by which extra is set.
     */
    private fun notifyDownloadError(err: String?) {
        val intent = createIntent(ACTION_PDF_DOWNLOAD)
        intent.putExtra(ARG_DOWNLOAD_ERROR, err)
        broadcast(intent)
    }

    private fun notifyDownloadFinished() {
        val intent  = createIntent(ACTION_PDF_DOWNLOAD)
        intent.putExtra(ARG_DOWNLOAD_FINISHED, true)
        broadcast(intent)
    }

    fun notifyProgress(progress: Int) {
        val intent = createIntent(ACTION_PDF_DOWNLOAD)
        intent.putExtra(ARG_PROGRESS_CHANGED, progress)
        broadcast(intent)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {

                val url = inputData.getString(ARG_URL_TO_DOWNLOAD)
                val docName = inputData.getString(ARG_DOC_NAME) ?: ""
                log("download :: start -> $docName")

                val dest = FilesManager.getRulesDir()
                val file = File(dest, docName)
                // An existing file with the same name counts as already downloaded: no request is
                // made and no finished broadcast is sent.
                if (!file.exists()) {

                    val time = System.currentTimeMillis()
                    log("download :: the URL -> $url")
                    val response = RetrofitManager.getProgressApi(object : ProgressListener {
                        override fun onProgressChanged(progressPercents: Float) {
                            // Percent arrives as a Float and is truncated, so 42.9 is broadcast as
                            // 42.
                            notifyProgress(progressPercents.toInt())
                        }
                    }).get(url.orEmpty()).execute()
                    val body = response.body()

                    val input = body?.byteStream()

                    if (response.isSuccessful) {
                        log("download :: done in ${System.currentTimeMillis() - time} ms")

                        // A write that throws deletes the partial file so a later run does not
                        // mistake it for a complete download, then rethrows to the outer catch.
                        try {
                            input?.toFile(file.absolutePath)
                        } catch (e: Exception) {
                            file.delete()
                            throw e
                        }
                        input?.close()
                        Pref.saveBasicRulesFileName(file.name)
                        // Removes every entry except the just-saved document, leaving that
                        // document as the only file in the rules directory.
                        dest?.listFiles()?.forEach {
                            if (it.name != docName) {
                                log("download :: delete ${it.name}")
                                it.delete()
                            }
                        }

                        notifyDownloadFinished()
                    } else {
                        // A non-successful HTTP status only broadcasts an error; the worker still
                        // ends with Result.success.
                        notifyDownloadError("Couldn't download rules")
                    }
                } else {
                    log("download :: file exists under location ${file.absolutePath}")
                    Pref.saveBasicRulesFileName(file.name)
                }

                Result.success()
            } catch (e: Exception) {
                // Any exception, including one rethrown from the write, is broadcast with its
                // message and ends the work as failed.
                log("download :: Exception $e")
                notifyDownloadError(e.message)
                Result.failure()
            }
        }
    }

    companion object {

        private const val ACTION_PDF_DOWNLOAD = "ACTION_PDF_DOWNLOAD"
        const val ARG_DOWNLOAD_FINISHED = "ARG_DOWNLOAD_FINISHED"
        const val ARG_DOWNLOAD_ERROR = "ARG_DOWNLOAD_ERROR"
        private const val ARG_URL_TO_DOWNLOAD = "ARG_URL_TO_DOWNLOAD"
        private const val ARG_DOC_NAME = "ARG_DOC_NAME"
        const val ARG_PROGRESS_CHANGED = "ARG_PROGRESS_CHANGED"

        const val BASIC_RULES_DOWNLOADING_TAG = "BASIC_RULES_DOWNLOADING_TAG"

        fun filter(): IntentFilter = IntentFilter(ACTION_PDF_DOWNLOAD)

        fun start(context: Context, url: String) {
            // The last path segment of the URL with spaces removed becomes the file name, e.g. a
            // URL ending in /my rules.pdf gives myrules.pdf; if path parsing throws,
            // basic_rules.pdf is used.
            val docName = kotlin.runCatching {
                Paths.get(url.replace(" ", "")).name
            }.getOrDefault("basic_rules.pdf")

            val outputData = Data.Builder()
                .putString(ARG_URL_TO_DOWNLOAD, url)
                .putString(ARG_DOC_NAME, docName)
                .build()
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .setRequiresBatteryNotLow(true)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
                .setConstraints(constraints)
                .setInputData(outputData)
                .addTag(BASIC_RULES_DOWNLOADING_TAG)
                .build()

            // Plain enqueue, not unique work, so each call adds another request under the same
            // tag.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
