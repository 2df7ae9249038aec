/*
 * Fetches a whole file into memory and reports the outcome through the caller's PtError, returning
 * null on any failure instead of throwing.
 */
package com.pt.ws;

import com.pt.TLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a firmware file over HTTPS; the firmware list gives the URL without its scheme.
 */
public class AwsClient {
    public static final String TAG = "PT";

    public byte[] getFile(String url, PtError err) {
        // Preset to failure so every early return leaves EC_FAIL; statusCode stays -1 when no HTTP
        // response was received at all.
        err.error = PtError.EC_FAIL;
        err.statusCode = -1;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url.contains("://") ? url : "https://" + url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            err.statusCode = c.getResponseCode();
            if (err.statusCode != HttpURLConnection.HTTP_OK) {
                err.cause = "HTTP " + err.statusCode;
                return null;
            }
            byte[] data = PtClient.readAll(c.getInputStream());
            err.error = PtError.EC_NONE;
            return data;
        } catch (IOException ex) {
            TLog.e(TAG, "AWS download failed", ex);
            err.cause = ex.getLocalizedMessage();
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
