/*
 * Wraps each response body so that reading it reports download progress to an optional listener.
 * The wrapper keeps the original body's type and length and substitutes a counting source.
 * Progress therefore arrives as the caller consumes the body, not when the response is received.
 */
package com.ut.eld.api.intercept

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressInterceptor(
        private val listener: ProgressListener? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val responseBody = originalResponse.body

        // Responses without a body are returned unchanged.
        return if (responseBody == null) {
            originalResponse
        } else originalResponse.newBuilder()
                .body(ProgressResponseBody(responseBody, listener))
                .build()
    }

    class ProgressResponseBody(
            private val responseBody: ResponseBody,
            private val listener: ProgressListener?
    ) : ResponseBody() {

        private var bufferedSource: BufferedSource? = null

        // Wraps the source so that every read reports the download progress
        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                /**
                 * Running total over all reads of this source, kept for as long as the cached
                 * buffered source lives.
                 */
                var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)

                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    // End of stream always reports 100; otherwise, for example, 1000 of 4000 bytes
                    // read gives 25.
                    val percent: Float = if (bytesRead == -1L)
                        100f
                    else totalBytesRead.toFloat() / responseBody.contentLength() * 100

                    listener?.onProgressChanged(percent)

                    return bytesRead
                }
            }
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun source(): BufferedSource {
            // Built once and cached, so repeated source() calls share one counter and one buffer.
            if (bufferedSource == null) {
                bufferedSource = source(responseBody.source()).buffer()
            }
            return bufferedSource!!
        }
    }

}
