/*
 * Returns an OkHttp client builder with shared settings, left open for callers to extend.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    fun buildClient(vararg interceptors: Interceptor?): OkHttpClient.Builder {
        val httpClient = OkHttpClient.Builder()
        for (interceptor in interceptors) {
            // Null interceptors are skipped; the rest are added in argument order.
            interceptor?.let { httpClient.addInterceptor(it) }
        }
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
        httpClient.readTimeout(30, TimeUnit.SECONDS)
        httpClient.writeTimeout(30, TimeUnit.SECONDS)
        // Connection failures are not retried, and redirect responses reach the caller without
        // being followed.
        httpClient.retryOnConnectionFailure(false)
        httpClient.followRedirects(false)
        return httpClient
    }
}
