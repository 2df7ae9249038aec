/*
 * Downloads the eight-day log report from the API, decodes each base64 report into a file in the
 * reports directory, and publishes progress through a state flow. downloadReports runs on the
 * injected dispatcher. It first deletes files left in the reports directory, sets Loading and
 * calls the API. It then writes one file per report, named by its date, and publishes
 * LoadingFinished or LoadingError. base64ToFile and clearCachedFiles both work on the directory
 * returned by FilesManager.getReportsDir.
 */
package com.ut.eld.view.inspection.usecase.logs

import android.util.Base64
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.LogReportResponse
import com.ut.eld.view.Loggable
import app.storage.FilesManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class GetLogReportsUseCaseImpl(private val dispatcher: CoroutineDispatcher) : GetLogReportsUseCase,
    Loggable {

    private val _stateFlow: MutableStateFlow<LogReportsDownloading> =
        MutableStateFlow(LogReportsDownloading.Idle)
    override val stateFlow: StateFlow<LogReportsDownloading>
        get() = _stateFlow

    /**
     * Returns the written file, or null if the name resolves outside the reports directory, the
     * file cannot be opened, or the write fails.
     */
    private fun base64ToFile(fileName: String, base64: String): File? {
        // Decoding runs before any check, so malformed base64 throws IllegalArgumentException out
        // of this method instead of returning null.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val reportsDir = FilesManager.getReportsDir()
        val file = File(reportsDir, fileName)
        try {
            // Canonical paths resolve "..", so a name like "../x" lands in the parent of the
            // reports directory, fails startsWith and is rejected.
            val base = (reportsDir ?: File("")).canonicalFile.toPath()
            if (!file.canonicalFile.toPath().startsWith(base)) {
                log("base64ToFile: file name outside reports dir $fileName")
                return null
            }
        } catch (e: IOException) {
            log("base64ToFile: exception $e")
            return null
        }
        val fileOutputStream = try {
            FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            log("base64ToFile: $e")
            return null
        }
        val bufferedOutputStream: OutputStream = BufferedOutputStream(fileOutputStream)
        try {
            bufferedOutputStream.write(bytes)
        } catch (e: IOException) {
            log("base64ToFile: exception $e")
            return null
        } finally {
            try {
                bufferedOutputStream.close()
            } catch (e: IOException) {
                log("base64ToFile: bufferedOutputStream close exception $e")
            }
        }
        return file
    }

    /**
     * Deletes only plain files directly inside the reports directory and leaves subdirectories
     * untouched; a null directory does nothing.
     */
    private fun clearCachedFiles() {
        FilesManager.getReportsDir()?.let {
            if (it.exists() && it.isDirectory) {
                it.listFiles()
                    ?.let { list ->
                        list.forEach { file ->
                            if (file.isFile) {
                                file.delete()
                            }
                        }
                    }
            } else {
                log("GetLogReportUseCase :: Cleared old files")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun downloadReports() {
        withContext(dispatcher) {
            // Clearing happens before the request, so files from an earlier download are gone even
            // when this one fails.
            clearCachedFiles()
            _stateFlow.value = LogReportsDownloading.Loading
            val response = Resource.fromCall(RetrofitManager.getApi().get8DayReport())
            // If the response is neither successful with data nor an error, the state stays
            // Loading.
            if (response.isSuccesfullAndHasData()) {
                (response.data as LogReportResponse?)
                    ?.reports
                    .orEmpty()
                    .map {
                        val report = it.report.orEmpty()
                        val fileName = it.date.orEmpty()
                        base64ToFile(fileName, report)
                    }
                    .apply {
                        // Reports that could not be written stay in the list as null entries
                        _stateFlow.value = LogReportsDownloading.LoadingFinished(this as List<File>)
                    }
            } else if (response.isError()) {
                _stateFlow.value = LogReportsDownloading.LoadingError
            }
        }
    }
}
