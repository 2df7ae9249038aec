/*
 * Rewrites each request's scheme, host and port from the host the client was built with to the
 * host stored at the time of the request; path, query, method and headers are kept.
 */
package com.ut.eld.api.intercept

import com.ut.eld.shared.UrlHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests made against the host the client was built with to the host stored now, so a
 * server switch takes effect on clients that are already built. Other absolute URLs pass as they are.
 */
class HostInterceptor : Interceptor {

    /**
     * Read once, when the interceptor is made, while the current host is read again for every
     * request.
     */
    private val builtWith = UrlHelper.apiUrl.toHttpUrlOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val current = UrlHelper.apiUrl.toHttpUrlOrNull()
        // Requests pass unchanged when either host cannot be parsed, when the host has not
        // changed, or when the request targets any other scheme, host or port.
        if (builtWith == null || current == null || builtWith == current ||
            url.scheme != builtWith.scheme || url.host != builtWith.host || url.port != builtWith.port) {
            return chain.proceed(request)
        }
        val newUrl = url.newBuilder().scheme(current.scheme).host(current.host).port(current.port).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
