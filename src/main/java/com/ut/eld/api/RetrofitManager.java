/*
 * Lazily creates and caches two EldAPI proxies, both aimed at UrlHelper's API URL. Both parse XML
 * through a Simple Persister that handles Long values with DateFormatTransformer. getApi builds
 * its client with a ProgressInterceptor that has no listener, while getProgressApi builds one with
 * the listener passed on its first call.
 */
package com.ut.eld.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import com.ut.eld.api.intercept.ProgressInterceptor;
import com.ut.eld.api.intercept.ProgressListener;
import com.ut.eld.shared.UrlHelper;
import com.ut.eld.view.chat.core.network.RetrofitModule;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public class RetrofitManager {

    private static final String TAG = "RetrofitManager";
    private static EldAPI api;
    private static EldAPI progressApi;

    public static EldAPI getApi() {
        if (api == null) {
            // The base URL is read only once, so a later change in UrlHelper does not reach the
            // cached proxy.
            api = getRetrofit(UrlHelper.Companion.getApiUrl(), null).create(EldAPI.class);
        }

        return api;
    }

    /**
     * Only the listener from the first call is kept; later calls return the cached proxy and
     * ignore their cb argument.
     */
    public static EldAPI getProgressApi(@NonNull ProgressListener cb) {
        if (progressApi == null) {
            progressApi = getRetrofit(UrlHelper.Companion.getApiUrl(), cb).create(EldAPI.class);
        }

        return progressApi;
    }

    @NonNull
    private static Retrofit getRetrofit(@NonNull String url,
                                        @Nullable ProgressListener cb) {
        OkHttpClient client = RetrofitModule.INSTANCE.getHttpClient(new ProgressInterceptor(cb));

        return initRetrofit(url, client);
    }

    @NonNull
    private static Retrofit initRetrofit(@NonNull String baseUrl, @NonNull OkHttpClient client) {
        // Binding Long to DateFormatTransformer makes Simple use that transformer for every Long
        // value it reads from or writes to XML.
        RegistryMatcher m = new RegistryMatcher();
        m.bind(Long.class, new DateFormatTransformer());
        Persister persister = new Persister(m);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);

        return retrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create(persister))
                .build();
    }
}
