/*
 * Uploads a file as an octet-stream body to the paperwork endpoint and reports progress through
 * the given listener. It returns the server's status code. The request carries the current UTC
 * time and the file's last-modified time, both URL-encoded, plus a signature built from the same
 * unencoded strings and the file.
 */
package eld.paperwork

import com.ut.eld.api.MD5
import com.ut.eld.api.intercept.ProgressEmittingRequestBody
import com.ut.eld.api.intercept.ProgressListener
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.ServerStatus
import com.ut.eld.view.chat.core.network.RetrofitModule
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PaperworkUploader : Loggable {

    /**
     * Runs the call synchronously with execute(), so it blocks the calling thread; a missing body
     * or status yields Error.
     */
    fun upload(file: File, callback: ProgressListener): ServerStatus.Code {
        val mediaType = "application/octet-stream".toMediaType()

        val fileBody = ProgressEmittingRequestBody(mediaType, file)
        fileBody.progressListener = callback

        val utc = DateTimeZone.UTC
        // Both timestamps share one millisecond-precision UTC pattern with no zone suffix, and the
        // signature must see these exact strings.
        val nowTime = DateTime.now(utc).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val lastModified = DateTime(file.lastModified(), utc).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")

        return try {
            RetrofitModule.eldApi.uploadPaperwork(
                    fileBody,
                    URLEncoder.encode(nowTime, StandardCharsets.UTF_8.name()),
                    URLEncoder.encode(lastModified, StandardCharsets.UTF_8.name()),
                    signature(nowTime, lastModified, file, "YOUR_SERVER_KEY")
            ).execute().body()?.status?.statusCode ?: ServerStatus.Code.Error
        } catch (e: Throwable) {
            // Any Throwable, including network failures, collapses into the same Error code as a
            // rejected upload.
            ServerStatus.Code.Error
        }
    }

    companion object {
        // Request signature: MD5 over the timestamps and file, keyed with the server key
        private fun signature(nowTime: String, lastModified: String, file: File, serverKey: String): String {
            // A null hash becomes an empty signature instead of stopping the upload.
            return MD5.hash(serverKey, arrayOf(nowTime, lastModified, file)) ?: ""
        }
    }
}
