/*
 * Outcome of opening the USB serial link: the device on success, or the exception that stopped it.
 */
package com.pt.sdk;

import android.hardware.usb.UsbDevice;

/**
 * Told when the USB serial connection opens or fails.
 */
public interface SerialManagerCallbacks {
    void onSerialConnected(UsbDevice device);

    void onSerialConnectError(Exception e);
}
