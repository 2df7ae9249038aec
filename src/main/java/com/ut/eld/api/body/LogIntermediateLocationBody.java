/*
 * Request body type that returns the inherited checksum and request body fields, as they stand,
 * through the abstract getters.
 */
package com.ut.eld.api.body;

import androidx.annotation.NonNull;

import okhttp3.RequestBody;

public class LogIntermediateLocationBody extends EldBody {
    private static final String SALT = "SALT_PLACEHOLDER";
    /**
     * Hides the base TAG within this class.
     */
    private static final String TAG = "LogIntermediateLocationBody";
    @NonNull
    private String timeNowUtc = "";

    @Override
    @NonNull
    public String getCheckSum() {
        return checkSum;
    }

    @Override
    @NonNull
    public RequestBody getRequestBody() {
        return requestBody;
    }
}
