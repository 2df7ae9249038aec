/*
 * Builds requests from a base address and a path, sends them with HttpURLConnection and returns
 * the status plus body text, or null when the exchange fails with an I/O error. The API key is
 * fixed at build time through ParamsBuilder and sent on every call. readAll is package-level and
 * shared with AwsClient for reading whole bodies.
 */
package com.pt.ws;

import android.net.Uri;

import com.pt.TLog;
import com.pt.sdk.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Small HTTP client of the tracker web service; the API key goes in a request header.
 */
public class PtClient {
    public static final String TAG = "WS";
    static final String BASE_URL = "https://ws.tracker-service.example/";

    private final String mApiKey;

    private PtClient(ParamsBuilder builder) {
        mApiKey = builder.apiKey;
    }

    public static class ParamsBuilder {
        final String apiKey;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public PtClient build() {
            return new PtClient(this);
        }
    }

    /** The service's address: BASE_URL, unless Sdk.setProp("service.url", ...) names another. */
    public static String baseUrl() {
        // Read on every call, so a change to the property applies to the very next request.
        Object url = Configuration.mStringProps.get("service.url");
        return url != null ? (String) url : BASE_URL;
    }

    public PtResponse get(String service, String query) {
        // The query is appended as given, without encoding; an empty query still leaves a trailing
        // question mark.
        return call(baseUrl() + service + "?" + query, "GET", null);
    }

    public PtResponse post(Uri uri, String json) {
        return call(uri.toString(), "POST", json);
    }

    PtResponse call(String url, String method, String body) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            // A missing key is sent as an empty header value rather than being left out.
            c.setRequestProperty("x-api-key", mApiKey == null ? "" : mApiKey);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            // Status 400 and above is read from the error stream, so HTTP failures still return a
            // PtResponse carrying the error body; only I/O errors produce null, which callers must
            // check.
            InputStream is = code < 400 ? c.getInputStream() : c.getErrorStream();
            return new PtResponse(code, is == null ? "" : new String(readAll(is), StandardCharsets.UTF_8));
        } catch (IOException ex) {
            TLog.w(TAG, "WS: " + method + " failed", ex);
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    /**
     * Copies in 8 KB blocks until read reports the end of the stream, then closes it and returns
     * everything read.
     */
    static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
        is.close();
        return out.toByteArray();
    }
}
