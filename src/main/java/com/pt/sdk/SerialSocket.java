/*
 * Owns one opened UsbSerialPort for a single UsbDevice. connect opens the port at 8N1 and starts a
 * reader thread. Each chunk that thread reads goes to the listener, or to the tap queue while
 * startTap has installed one; XModem uses the tap to read replies synchronously. disconnect stops
 * the loop and closes the port, after which connect may run again.
 */
package com.pt.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.pt.TLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * USB serial link to a tracker: a reader thread hands what it reads to the callbacks (or, while an
 * XModem transfer runs, to its queue); writes are synchronous.
 */
public class SerialSocket {
    /**
     * Milliseconds that each write may block before it fails.
     */
    private static final int WRITE_TIMEOUT = 2000;
    private final UsbDevice mDevice;
    private UsbSerialPort mPort;
    private SerialIOCallbacks mListener;
    private Thread mReader;
    private volatile boolean mRunning;
    volatile BlockingQueue<byte[]> mTap;

    public SerialSocket(UsbDevice device) {
        mDevice = device;
    }

    public UsbDevice getDevice() {
        return mDevice;
    }

    public void connect(Context context, SerialIOCallbacks listener, UsbDeviceConnection connection,
                        UsbSerialPort port, int baudRate) throws IOException {
        // A second connect without disconnect is refused, so the running port and reader thread
        // are not replaced.
        if (mPort != null) throw new IOException("already connected");
        port.open(connection);
        // 8 data bits, 1 stop bit, parity 0 (none), which is 8N1.
        port.setParameters(baudRate, 8, 1, 0);
        mPort = port;
        mListener = listener;
        // Set before the thread starts, so the loop does not exit at once.
        mRunning = true;
        mReader = new Thread(this::readLoop, "SerialSocket");
        mReader.start();
    }

    private void readLoop() {
        byte[] buf = new byte[4096];
        try {
            while (mRunning) {
                // Waits at most 200 ms, so after disconnect the loop sees mRunning false within
                // about that time.
                int n = mPort.read(buf, 200);
                if (n <= 0) continue;
                // Copied because buf is reused by the next read.
                byte[] data = Arrays.copyOf(buf, n);
                // Read once into a local, so a concurrent stopTap cannot clear it between the
                // check and the offer.
                BlockingQueue<byte[]> tap = mTap;
                if (tap != null) tap.offer(data);
                else mListener.onSerialData(data);
            }
        } catch (Exception e) {
            // Errors after disconnect come from the closed port and are not reported. An
            // unexpected error ends the loop and is reported once.
            if (mRunning) {
                mRunning = false;
                mListener.onSerialIoError(e);
            }
        }
    }

    public void disconnect() {
        mRunning = false;
        if (mReader != null) mReader.interrupt();
        if (mPort != null) {
            try {
                mPort.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing mPort lets connect be called again.
        mPort = null;
        mReader = null;
    }

    void write(byte[] data) throws IOException {
        if (mPort == null) throw new IOException("not connected");
        mPort.write(data, WRITE_TIMEOUT);
    }

    /**
     * Does not throw: an IOException is logged and passed to failCallback. Either callback may be
     * null.
     */
    public void write(ControlFrame frame, WriteSuccessCallback successCallback, WriteFailCallback failCallback) {
        try {
            write(frame.toBytes());
            if (successCallback != null) successCallback.onUsbRequestCompleted(mDevice);
        } catch (IOException e) {
            TLog.e(TrackerManager.TAG, "Serial write failed", e);
            if (failCallback != null) failCallback.onUsbRequestFailed(mDevice);
        }
    }

    /**
     * While the tap is set, readLoop queues every chunk instead of calling the listener; stopTap
     * sends them to the listener again.
     */
    BlockingQueue<byte[]> startTap() {
        mTap = new LinkedBlockingQueue<>();
        return mTap;
    }

    void stopTap() {
        mTap = null;
    }
}
