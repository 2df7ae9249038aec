/*
 * Immutable pair built by PtClient.call; for status 400 or more mJson holds the error body.
 */
package com.pt.ws;

/**
 * HTTP status code and body text of one web service call.
 */
public class PtResponse {
    public final int mStatusCode;
    public final String mJson;

    PtResponse(int statusCode, String json) {
        mStatusCode = statusCode;
        mJson = json;
    }
}
