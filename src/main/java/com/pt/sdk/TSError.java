/*
 * Immutable code and text. Because code is a boxed Integer it may be null, and toString then
 * prints "null".
 */
package com.pt.sdk;

/**
 * Error reported to the app when a tracker firmware update fails.
 */
public class TSError {
    public final Integer code;
    public final String text;

    public TSError(Integer code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String toString() {
        return "TSError{" + code + ", " + text + "}";
    }
}
