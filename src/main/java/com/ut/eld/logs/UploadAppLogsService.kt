/*
 * Collects the app's .txt log files into one zip and posts it to the server whenever a logs
 * request id is stored in Pref. startIfPending starts the service only if no run is active and an
 * id is pending. onStartCommand sets the shared isRunning flag and hands the work to the network
 * executor, so a second start during a run is ignored. On that worker thread runLogsUpload zips
 * the default files directory, uploads the zip and stops the service, whose onDestroy clears
 * isRunning.
 */
package com.ut.eld.logs

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.state3.ForegroundServiceUtil
import app.storage.FilesManager
import com.ut.eld.api.MD5
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.EldResponse
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import executor.AppExecutors
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadAppLogsService : Service() {

  companion object {

    /**
     * Set in onStartCommand and cleared only in onDestroy; it keeps a second upload from starting
     * while one is in flight.
     */
    var isRunning = false
      private set

    fun startIfPending(context: Context) {
      if (!isServiceRunning) {
        if (Pref.getLogsRequestId().isNotEmpty()) {
          context.startService(Intent(context, UploadAppLogsService::class.java))
        }
      }
    }

    val isServiceRunning: Boolean
      get() = isRunning

    private fun runLogsUpload(service: UploadAppLogsService) {
      service.log("startLogsUpload :: begin")
      val logsDir = FilesManager.getSystemDefaultDir()
      // If the directory is missing or zipping fails, nothing is uploaded but the service still
      // stops below; the request id stays stored, so a later startIfPending tries again.
      if (logsDir != null && logsDir.exists() && logsDir.isDirectory) {
        service.log("startLogsUpload :: detected logs dir. Start list files")
        val zipFile = service.zipLogFiles(logsDir)
        if (zipFile != null) {
          service.uploadZipToServer(zipFile)
        }
      }
      // Runs on the executor thread; stopSelf leads to onDestroy, which resets isRunning for the
      // next run.
      service.stopForeground(true)
      service.stopSelf()
      service.log("startLogsUpload :: done")
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    ForegroundServiceUtil.onServiceCreated(this)
    log("onCreate")
  }

  override fun onDestroy() {
    super.onDestroy()
    ForegroundServiceUtil.onServiceDestroyed(this)
    isRunning = false
    log("onDestroy")
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    log("onStartCommand :: start")
    return if (!isRunning) {
      isRunning = true
      scheduleLogsUpload()
      // If the process is killed before stopSelf, the system restarts the service with the same
      // intent, and the upload runs again.
      START_REDELIVER_INTENT
    } else {
      log("onStartCommand :: service already running!!")
      super.onStartCommand(intent, flags, startId)
    }
  }

  private fun buildZipRequestBody(zip: File): RequestBody {
    val start = System.currentTimeMillis()
    log("fileAsRequestBody :: start")
    // The whole zip is read into memory, with its length narrowed to Int.
    val bytes = ByteArray(zip.length().toInt())
    val inputStream = FileInputStream(zip)
    inputStream.read(bytes)
    inputStream.close()
    val mediaType = "application/x-zip-compressed".toMediaTypeOrNull()
    val body = bytes.toRequestBody(mediaType)
    log("fileAsRequestBody :: done in ${System.currentTimeMillis() - start} ms")
    return body
  }

  private fun getOrCreateZipFile(): File {
    val zipFile = File(FilesManager.getSystemDefaultDir(), "eld-lgs.zip")
    if (!zipFile.exists()) {
      zipFile.createNewFile()
    }
    return zipFile
  }

  private fun log(msg: String) {
    Logger.d("UploadAppLogsService", msg)
  }

  private fun scheduleLogsUpload() {
    AppExecutors.networkIO.execute { runLogsUpload(this) }
  }

  private fun uploadZipToServer(zip: File) {
    val start = System.currentTimeMillis()
    val logsRequestId = Pref.getLogsRequestId()
    if (logsRequestId.isNotEmpty()) {
      val utcNow = DateTimeUtil.getUtcNowIsoString()
      log("uploadZipToServer :: logsRequestId: $logsRequestId")
      log("uploadZipToServer :: utcNow: $utcNow")
      // The hash covers a fixed prefix, the request id and the same UTC timestamp sent with the
      // request, lowercased with Locale.US so the hex letters do not change under other locale
      // rules.
      val hash = MD5.hash("LOGS_API_SECRET_PLACEHOLDER" + logsRequestId + utcNow).lowercase(Locale.US)
      try {
        val eldResponse: EldResponse? = RetrofitManager.getApi().postLogs(
          buildZipRequestBody(zip),
          logsRequestId,
          utcNow,
          hash
        ).execute().body()
        val status = eldResponse?.status
        log("uploadZipToServer :: $status")
        if (status != null) {
          if (status.isOk) {
            // The zip is deleted only on an OK status; otherwise it stays until the next
            // zipLogFiles overwrites it.
            val isDeleted = zip.delete()
            log("uploadZipToServer :: done in ${System.currentTimeMillis() - start} ms, is file deleted? -> $isDeleted")
          }
        }
        // Cleared whenever the call returns without throwing, even for a null body or a non-OK
        // status, so the request is not retried; only an exception leaves the id set.
        Pref.setLogsRequestId("")
      }
      catch (e: Exception) {
        log("uploadZipToServer :: exception $e")
      }
    }
  }

  private fun zipLogFiles(dir: File): File? {
    return try {
      val zipFile = getOrCreateZipFile()
      // Opening the stream truncates any zip left from an earlier run.
      val fos = FileOutputStream(zipFile)
      val zipOutputStream = ZipOutputStream(fos)
      dir.listFiles()?.let { files ->
        for (file in files) {
          val fileSize = file.length()
          val fileName = file.name
          // Only names with ".txt" and without ".zip" are added, e.g. "app.txt" is zipped, but the
          // output "eld-lgs.zip" in the same directory is skipped and never added to itself.
          val message = if(!fileName.contains(".zip") && fileName.contains(".txt")) {
            val zipEntry = ZipEntry(fileName)
            zipOutputStream.putNextEntry(zipEntry)
            val bytes = file.readBytes()
            zipOutputStream.write(bytes)
            zipOutputStream.closeEntry()
            "zipFiles :: zipped $fileName. Bytes original: $fileSize. Compressed: ${zipEntry.compressedSize}"
          } else {
            "zipFiles :: skip file $fileName"
          }
          log(message)
        }
      }
      // Closing writes the zip's central directory; until then the file is not a valid archive, so
      // this must happen before the size is logged and the file is uploaded.
      zipOutputStream.close()
      fos.close()
      log("zipFiles :: zipped at location: ${zipFile.absolutePath}")
      log("zipFiles :: file size is: ${zipFile.length()}")
      zipFile
    }
    catch (e: Exception) {
      log("zipFiles :: exception $e")
      null
    }
  }
}
