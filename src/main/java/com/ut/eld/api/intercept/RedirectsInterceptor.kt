/*
 * Follows a 301 or 302 redirect inside the interceptor chain by re-issuing the request at the
 * Location header. Only one hop is handled per call: the follow-up response is returned without
 * being checked for another redirect.
 */
package com.ut.eld.api.intercept

import com.ut.eld.view.Loggable

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RedirectsInterceptor : Interceptor, Loggable {

    /**
     * Counts unsuccessful follow-ups across every request through this instance and is never
     * reset. Once it passes 15, redirects are returned unfollowed.
     */
    private var failedRequestsCount = 0

    companion object {
        private const val MAX_FAILURE_ATTEMPTS = 15
        private const val HEADER_LOCATION = "Location"
    }

    private fun isHttpMoved(response: Response) = response.code == 301
            || response.code == 302

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response = chain.proceed(request.newBuilder().build())
        if (isHttpMoved(response) && failedRequestsCount <= MAX_FAILURE_ATTEMPTS) {
            // Without a Location header, the redirect response is returned as is.
            val location = response.headers[HEADER_LOCATION] ?: ""
            log("HTTP moved! FROM ${request.url} TO $location")

            if (location.isNotEmpty()) {
                // The first response is closed before the second proceed so that its connection is
                // released.
                runCatching { response.close() }

                // Repeat the request at the new location with the original headers, minus content-length;
                // session credentials are only passed on when the location stays on the same host
                val headerBuilder: Headers.Builder = request.headers.newBuilder()
                // A relative location such as "/next" resolves to the same host and keeps the
                // credentials; another host, or a location that cannot be resolved, drops them.
                if (request.url.resolve(location)?.host != request.url.host) {
                    headerBuilder.removeAll(EldHeadersInterceptor.UTECHELD_SESSION_ID)
                    headerBuilder.removeAll("Authorization")
                }
                response = chain.proceed(
                        response.request
                                .newBuilder()
                                .run {
                                    headers(
                                            headerBuilder.removeAll("content-length")
                                                    .build()
                                    )
                                    url(request.url.resolve(location)?.toString() ?: location)
                                }
                                .build()
                )
                log("[LOCATION]: ${response.code}")
                if (!response.isSuccessful) {
                    failedRequestsCount++
                }
            }

        }
        return response
    }

}
