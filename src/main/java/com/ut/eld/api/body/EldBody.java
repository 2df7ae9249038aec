/*
 * Base for outgoing request bodies. Subclasses store their XML in xmlString and expose a checksum
 * and an OkHttp request body through the abstract getters. The shared helpers escape that XML for
 * a form-encoded payload, cut it short for logs and test whether it is empty.
 */
package com.ut.eld.api.body;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ut.eld.api.MD5;
import com.ut.eld.shared.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class EldBody {
    protected final static String TAG = "EldBody";
    private static final String CONTENT_TYPE_FORM_URL_ENCODED = "application/x-www-form-urlencoded; charset=utf-8";
    private static final MediaType MEDIA_TYPE = MediaType.parse(CONTENT_TYPE_FORM_URL_ENCODED);
    protected static final String REQUEST = "request";
    protected static final String ITEM = "item";
    @NonNull
    protected String xmlString = "";
    @NonNull
    protected String checkSum;
    @NonNull
    protected RequestBody requestBody;

    @NonNull
    public static RequestBody createPOSTBody(@NonNull final String xmlString) {
        // The body carries the bytes that MD5.INSTANCE.encodeBytes returns, not the string itself,
        // sent as form-encoded data. A null result becomes an empty body.
        byte[] hashBytes = MD5.INSTANCE.encodeBytes(xmlString);
        if (null == hashBytes) {
            hashBytes = new byte [] {};
        }
        return RequestBody.create(MEDIA_TYPE, hashBytes);
    }

    @NonNull
    public abstract String getCheckSum();

    @NonNull
    protected String getEncodedXmlString() {
        // Escapes & first, then any % that does not start a two-hex-digit sequence. This order
        // keeps the new %26 from being escaped again: a&b%zz becomes a%26b%zz, then a%26b%25zz.
        String encoded = xmlString.replaceAll("&", "%26").replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        Logger.d(TAG, "getEncodedXmlString :: " + encoded);
        return encoded;
    }

    @NonNull
    public abstract RequestBody getRequestBody();

    @NonNull
    public String getTruncatedXmlString() {
        if (xmlString.length() > 1000) {
            return xmlString.substring(0, 1000); //truncate data for log
        } else {
            return xmlString;
        }
    }

    @NonNull
    public String getXmlString() {
        return xmlString;
    }

    protected boolean isXmlStringEmpty() {
        return TextUtils.isEmpty(xmlString);
    }
}
