/*
 * Builds request bodies with a form-urlencoded UTF-8 media type from the bytes that
 * MD5.INSTANCE.encodeBytes returns for a given string.
 */
package com.ut.eld.api;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EncodingUtil {

    private static final String CONTENT_TYPE_FORM_URL_ENCODED = "application/x-www-form-urlencoded; charset=utf-8";
    private static final MediaType MEDIA_TYPE = MediaType.parse(CONTENT_TYPE_FORM_URL_ENCODED);

    @NonNull
    public static RequestBody createPOSTBody(@NonNull String s) {
        byte[] bytes = MD5.INSTANCE.encodeBytes(s);
        // A null result falls back to an empty byte array, so the request is still sent, with a
        // zero-length body.
        return RequestBody.create(MEDIA_TYPE, bytes != null ? bytes : new byte[0]);
    }
}
