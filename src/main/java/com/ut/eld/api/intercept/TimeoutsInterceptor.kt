/*
 * Lets a request set its own connect, read and write timeouts, given in seconds, through three
 * headers. intercept applies them only when all three headers are present, converts each value to
 * milliseconds for the chain, and removes the headers before the request goes on.
 */
package com.ut.eld.api.intercept

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutsInterceptor : Interceptor {

    /**
     * All three headers must exist; if any one is missing, no timeout is changed and the headers
     * are sent as they are.
     */
    private fun Request.getHasTimeoutHeaders(): Boolean {
        return hasTimeoutHeader(CONNECT_TIMEOUT) &&
                hasTimeoutHeader(READ_TIMEOUT) &&
                hasTimeoutHeader(WRITE_TIMEOUT)
    }

    private fun Request.hasTimeoutHeader(key: String): Boolean {
        return header(key) != null
    }

    /**
     * Converts seconds to milliseconds, so 15 becomes 15000; null stays null so the caller can
     * fall back to the chain's value.
     */
    private fun Int?.timeoutMillisOrNull(): Int? {
        return if (this == null) {
            null
        } else {
            TimeUnit.SECONDS.toMillis(this.toLong()).toInt()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return if (request.getHasTimeoutHeaders()) {
            // A header value that is not an integer, such as "abc", becomes null and keeps the
            // chain's current timeout.
            val connectTimeoutMs = request.header(CONNECT_TIMEOUT)?.toIntOrNull().timeoutMillisOrNull() ?: chain.connectTimeoutMillis()
            val readTimeoutMs = request.header(READ_TIMEOUT)?.toIntOrNull().timeoutMillisOrNull() ?: chain.readTimeoutMillis()
            val writeTimeoutMs = request.header(WRITE_TIMEOUT)?.toIntOrNull().timeoutMillisOrNull() ?: chain.writeTimeoutMillis()
            val updatedRequest = request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT)
                .removeHeader(READ_TIMEOUT)
                .removeHeader(WRITE_TIMEOUT)
                .build()

            chain.withConnectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                .proceed(updatedRequest)
        } else chain.proceed(request)
    }

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
    }
}
