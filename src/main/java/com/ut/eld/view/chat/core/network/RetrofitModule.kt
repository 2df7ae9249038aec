/*
 * Builds Retrofit clients with XML converters for the chat, chat sync and ELD endpoints, over
 * OkHttp clients that carry the same HttpClientFactory interceptors. The API properties are lazy,
 * so each is built once. The sync client is also stored in a nullable field so that cancelRequests
 * can cancel its calls and evict pooled connections, and so that the counters can read its pool.
 */
package com.ut.eld.view.chat.core.network

import android.util.Log
import androidx.annotation.WorkerThread
import com.ut.eld.api.DateFormatTransformerKt
import com.ut.eld.api.EldAPI
import com.ut.eld.api.intercept.EldHeadersInterceptor
import com.ut.eld.api.intercept.HostInterceptor
import com.ut.eld.api.intercept.ProgressInterceptor
import com.ut.eld.api.intercept.RedirectsInterceptor
import com.ut.eld.api.intercept.SessionStateInterceptor
import com.ut.eld.api.intercept.TimeoutsInterceptor
import com.ut.eld.shared.UrlHelper
import app.http.HttpClientFactory
import okhttp3.OkHttpClient
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object RetrofitModule {

    /**
     * Lazy, so the tracker URL is read once, on first access; later URL changes are not picked up.
     */
    val chatApiClient by lazy { getChatInstance(UrlHelper.getTrackerUrl()).create(ChatAPI::class.java) }

    /**
     * Its first access runs getChatSocketInstance, which also stores the client used by
     * cancelRequests and the counters.
     */
    val chatSocketApi by lazy { getChatSocketInstance(UrlHelper.getTrackerUrl()).create(ChatSocketApi::class.java) }

    @JvmStatic
    val eldApiClient: EldAPI by lazy {
        // Binds Long to DateFormatTransformerKt so the persister converts Long-typed XML values
        // through it; the chat clients use a plain converter without this binding.
        val registryMatcher = RegistryMatcher()
        registryMatcher.bind(Long::class.java, DateFormatTransformerKt())
        val persister = Persister(registryMatcher)
        getRetrofitBuilder(
            UrlHelper.apiUrl, getHttpClient(), SimpleXmlConverterFactory.createNonStrict(persister)
        ).build().create(EldAPI::class.java)
    }

    /**
     * Set by getChatSocketInstance and cleared by invalidate; while it is null, cancelRequests
     * logs that there are no connections and both counters return null.
     */
    private var chatSocketOkHttpClient: OkHttpClient? = null

    @get:Deprecated("Replace with", ReplaceWith("val chatApi", "com.ut.eld.view.chat.core.network.RetrofitModule.chatApi"))
    val chatAPI: ChatAPI
        get() = chatApiClient

    internal fun getChatInstance(url: String) = getHttpClientBuilder().run {
        addInterceptor(TimeoutsInterceptor())
        getRetrofit(url, build())
    }

    internal fun getChatSocketInstance(url: String): Retrofit {
        getHttpClientBuilder().let {
            it.addInterceptor(TimeoutsInterceptor())
            // Each call replaces the stored client, so cancelRequests only reaches the most
            // recently built one.
            chatSocketOkHttpClient = it.build()
        }

        // ограничиваем до одного запроса
        chatSocketOkHttpClient?.dispatcher?.maxRequests = 1
        // OkHttp's dispatcher limits apply to enqueued calls, so a second enqueued sync waits in
        // queuedCalls until the first finishes.
        chatSocketOkHttpClient?.dispatcher?.maxRequestsPerHost = 1
        return getRetrofit(url, chatSocketOkHttpClient!!)
    }

    @get:Deprecated("Replace with", ReplaceWith("val eldApiClient", "com.ut.eld.view.chat.core.network.RetrofitModule.chatApi"))
    val eldApi: EldAPI
        get() {
            return eldApiClient
        }

    private fun getHttpClientBuilder(progressInterceptor: ProgressInterceptor? = null): OkHttpClient.Builder {
        return HttpClientFactory.buildClient(
            HostInterceptor(), SessionStateInterceptor(), EldHeadersInterceptor(),
            progressInterceptor, RedirectsInterceptor(), TimeoutsInterceptor()
        )
    }

    fun getHttpClient(progressInterceptor: ProgressInterceptor? = null): OkHttpClient {
        return getHttpClientBuilder(progressInterceptor).build()
    }

    private fun getRetrofit(url: String, okHttpClient: OkHttpClient): Retrofit {
        // Non-strict mode lets responses contain elements that the model classes do not map.
        return getRetrofitBuilder(url, okHttpClient, SimpleXmlConverterFactory.createNonStrict()).build()
    }

    internal fun getRetrofitBuilder(url: String, okHttpClient: OkHttpClient, converterFactory: SimpleXmlConverterFactory): Retrofit.Builder {
        return Retrofit.Builder().baseUrl(url)
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
    }

    private fun log(msg: String) {
        Log.d("RetrofitModule", "[" + Thread.currentThread().id + "] :: $msg")
    }

    @WorkerThread
    fun cancelRequests() {
        // Elvis binds tighter than >, so a null client counts as zero connections and takes the
        // else branch; queued calls that have no connection yet are not cancelled.
        if (chatSocketOkHttpClient?.connectionPool?.connectionCount() ?: 0 > 0) {
            // Snapshots taken before cancelling, used only for the logged counts.
            val runningCalls = chatSocketOkHttpClient?.dispatcher?.runningCalls() ?: emptyList()
            val queuedCalls = chatSocketOkHttpClient?.dispatcher?.queuedCalls() ?: emptyList()

            log("poll -> KILL :: [------")
            log("poll -> KILL :: runningCalls ${runningCalls.size}")
            log("poll -> KILL :: queuedCalls ${queuedCalls.size}")


            for (call in runningCalls) {
                call.cancel()
            }

            // cancelAll also covers queued calls; evictAll then closes idle pooled connections, so
            // the counts logged afterwards show what remains.
            chatSocketOkHttpClient?.dispatcher?.cancelAll()
            chatSocketOkHttpClient?.connectionPool?.evictAll()
            log("poll -> KILL :: connectionCount --> ${chatSocketOkHttpClient?.connectionPool?.connectionCount()}")
            log("poll -> KILL :: idleConnectionCount --> ${chatSocketOkHttpClient?.connectionPool?.idleConnectionCount()}")
            log("poll -> KILL :: ------]")
        } else {
            log("poll -> KILL :: NO ACTIVE CONNECTIONS")
        }
    }

    /**
     * Only drops the stored client; chatSocketApi keeps the Retrofit built earlier, and that
     * client is not shut down here.
     */
    fun invalidate() {
        chatSocketOkHttpClient = null
    }

    val connectionsCount: Int?
        get() = chatSocketOkHttpClient?.connectionPool?.connectionCount()

    val idleConnectionsCount: Int?
        get() = chatSocketOkHttpClient?.connectionPool?.idleConnectionCount()
}
