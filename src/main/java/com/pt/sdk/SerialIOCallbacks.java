/*
 * SerialSocket calls both methods from its reader thread, not the main thread.
 */
package com.pt.sdk;

/**
 * Receives what the USB serial link reads, and its I/O errors.
 */
public interface SerialIOCallbacks {
    void onSerialData(byte[] data);

    void onSerialIoError(Exception e);
}
