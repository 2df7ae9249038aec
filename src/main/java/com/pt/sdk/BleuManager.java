/*
 * Abstract Nordic BleManager subclass that can also open a USB serial link and receive its IO
 * callbacks; subclasses supply onSerialData. usbConnect finds the device by id and tries the
 * default prober, then CustomProber. It opens the chosen port at 115200 baud through SerialSocket
 * and records the connected state and the caller's callbacks. An IO error clears that state,
 * reports it and calls usbDisconnect. log writes each BleManager message to an optional nRF log
 * session and to the Android log.
 */
package com.pt.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.pt.TLog;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

public abstract class BleuManager extends BleManager implements SerialIOCallbacks {
    public static final String TAG = "PT";
    public static final String INTENT_ACTION_GRANT_USB = "com.pt.android.intent.GRANT_USB";
    public static final String INTENT_ACTION_DISCONNECT = "com.pt.android.intent.DISCONNECT";

    private ILogSession mLogSession;
    protected SerialSocket mSerialSocket = null;
    protected boolean isSerialConnected = false;
    protected boolean isModeUsb = false;
    /**
     * Set only after a successful usbConnect and cleared by usbDisconnect; onSerialIoError reports
     * through it.
     */
    SerialManagerCallbacks mSMCallbacks = null;

    public BleuManager(@NonNull Context context) {
        super(context);
    }

    public boolean isSerialConnected() {
        return isSerialConnected;
    }

    public UsbDevice getUsbDevice() {
        return mSerialSocket != null ? mSerialSocket.getDevice() : null;
    }

    @Override
    public abstract void onSerialData(byte[] data);

    @Override
    public void onSerialIoError(Exception e) {
        TLog.d(TAG,"Serial IO manager error:" + e.fillInStackTrace());
        // The flag is cleared before the callback runs, so the callback already sees
        // isSerialConnected as false.
        isSerialConnected = false;
        mSMCallbacks.onSerialConnectError(e);

        usbDisconnect(getContext());
    }

    public void setLogger(@Nullable ILogSession session) {
        mLogSession = session;
    }

    @Override
    public void log(int priority, @NonNull String message) {
        Logger.log(mLogSession, LogContract.Log.Level.fromPriority(priority), message);
        Log.println(priority, "nRF", message);
    }

    /**
     * deviceId is unboxed in each comparison, so a null id throws NullPointerException as soon as
     * one device is listed.
     */
    public void usbConnect(@NonNull Context context, Integer deviceId, int port, SerialManagerCallbacks smCallback) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = null;
        for(UsbDevice v : usbManager.getDeviceList().values())
            if(v.getDeviceId() == deviceId)
                device = v;

        String errMsg = "";

        if(device == null)
            errMsg = "connection failed: device not found";
        else {
            // Falls back to CustomProber only when the library's default prober finds no driver.
            UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
            if(driver == null) {
                driver = CustomProber.getCustomProber().probeDevice(device);
            }

            if(driver == null) {
                errMsg = "connection failed: no driver for device";
            }
            else if(driver.getPorts().size() <= port) {
                errMsg = "connection failed: not enough ports at device";
            }
            else {
                TLog.i(TAG, "Available ports:" + driver.getPorts().size());
                UsbSerialPort usb_port = driver.getPorts().get(port);
                UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());
                // When openDevice returns null, a missing permission is told apart from other open
                // failures; in both cases a log line is written and the error callback runs.
                if(usbConnection == null) {
                    if (!usbManager.hasPermission(driver.getDevice()))
                        errMsg = "connection failed: permission denied";
                    else
                        errMsg = "connection failed: open failed";
                    TLog.e(TAG, errMsg);
                    smCallback.onSerialConnectError(new Exception(errMsg));
                    return;
                }
                else {
                    try {
                        mSerialSocket = new SerialSocket(device);
                        // State and callbacks are stored only after connect returns, so a thrown
                        // exception leaves isSerialConnected and isModeUsb unchanged and only
                        // reports the error.
                        mSerialSocket.connect(context, this, usbConnection, usb_port, 115200);
                        isModeUsb = true;
                        isSerialConnected = true;
                        mSMCallbacks = smCallback;
                        TLog.d(TAG, "Serial USB connected. Serial IO manager running ...");
                        smCallback.onSerialConnected(device);


                    } catch (Exception e) {
                        smCallback.onSerialConnectError(e);
                    }
                    return;
                }
            }
        }
        // Reached for the device-not-found, no-driver and too-few-ports cases; each failure path
        // reports exactly one onSerialConnectError.
        TLog.e(TAG, errMsg);
        smCallback.onSerialConnectError(new Exception(errMsg));
    }


    public void usbDisconnect(@NonNull Context context) {
        if (mSerialSocket != null) {
            // The socket reference and isModeUsb are kept, so getUsbDevice still asks the old
            // socket afterwards.
            mSerialSocket.disconnect();
            isSerialConnected = false;
            mSMCallbacks = null;
            TLog.d(TAG, "Serial USB disconnected.");
        }
    }


}
