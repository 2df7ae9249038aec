/*
 * Tag strings, such as those passed to GetSystemVar; the private constructor prevents instances.
 */
package com.pt.sdk;

/**
 * Names of the tracker's system variables (the SV_TAG value of get/set system variable frames).
 */
public final class SystemVar {
    public static final String EVENTS_STORED = "EVENTS_STORED";
    public static final String UART_STREAM_TOGGLE = "UART_STREAM_TOGGLE";

    private SystemVar() {
    }
}
