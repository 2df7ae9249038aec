package com.pt.sdk;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

import t3.i_2;

/**
 * This interface must be implemented by applications that would like to be notified
 * about the status of a write operation.
 */

public interface WriteSuccessCallback extends i_2
{

    /**
     * Called when the supplied request was successfully completed.
     *
     * @param dev
     *            the Device
     */
    @Override
    void onRequestCompleted(@NonNull BluetoothDevice dev);

    /**
     * Called when the supplied request was successfully completed.
     *
     * @param dev
     *            the USB Device
     */
    void onUsbRequestCompleted(@NonNull UsbDevice dev);
}
