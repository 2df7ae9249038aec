/*
 * Streams a file to the sink in 1024-byte chunks. After each chunk it reports cumulative upload
 * progress as a percentage to an optional listener and to the log. The file is opened afresh on
 * every writeTo call, so a retried request sends it again from the start.
 */
package com.ut.eld.api.intercept

import com.ut.eld.view.Loggable

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressEmittingRequestBody(
        private val mediaType: MediaType,
        val file: File
) : RequestBody(),
        Loggable {

    companion object {
        const val BUFFER_SIZE = 1024
    }

    var progressListener: ProgressListener? = null

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType {
        return mediaType
    }

    override fun writeTo(sink: BufferedSink) {
        val stream = FileInputStream(file)
        val buffer = ByteArray(BUFFER_SIZE)
        val length = file.length()
        var fileLength = 0L
        var read: Int

        try {
            while (true) {
                read = stream.read(buffer)
                if (read == -1) {
                    break
                }

                fileLength += read
                sink.write(buffer, 0, read)

                // For example, a 2048-byte file reports 50 after the first chunk and 100 after the
                // second; an empty file stops at the first read and reports nothing.
                val percent = fileLength.toFloat() / length * 100
                progressListener?.onProgressChanged(percent)
                log(percent.toString())
            }
        } catch (e: Exception) {
            logError("Exception", e)
            e.printStackTrace()
        } finally {
            stream.close()
        }
    }

}
