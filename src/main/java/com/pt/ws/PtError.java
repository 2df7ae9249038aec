/*
 * Mutable result object handed into calls; the defaults describe success until a call overwrites
 * them, and toString prints all three fields.
 */
package com.pt.ws;

/**
 * Error holder filled in by the web service calls: error code, HTTP status and cause text.
 */
public class PtError {
    public static final int EC_NONE = 0;
    public static final int EC_FAIL = 1;

    public int error = EC_NONE;
    public int statusCode = 0;
    public String cause;

    @Override
    public String toString() {
        return "error=" + error + ",status=" + statusCode + ",cause=" + cause;
    }
}
