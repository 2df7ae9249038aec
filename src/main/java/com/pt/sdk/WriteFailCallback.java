package com.pt.sdk;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

import t3.d;

/**
 * This interface must be implemented by applications that would like to be notified
 * about the status of a write operation.
 *
 */
public interface WriteFailCallback extends d {

    /**
     * Called when the supplied request could not be completed.
     *
     * @param dev
     *            the Device that requested the call
     * @param errCode
     *            error code
     */
    @Override
    void onRequestFailed(@NonNull BluetoothDevice dev, int errCode);

    /**
     * Called when the supplied request could not be completed.
     *
     * @param dev
     *            the USB Device that requested the call
     */
    void onUsbRequestFailed(@NonNull UsbDevice dev);
}
