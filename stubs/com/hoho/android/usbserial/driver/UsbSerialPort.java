// Stand-in for usb-serial-for-android's UsbSerialPort (not that library): one bulk IN/OUT pair of a USB interface.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public class UsbSerialPort {
    private final UsbSerialDriver mDriver;
    private final UsbInterface mInterface;
    private final UsbEndpoint mIn;
    private final UsbEndpoint mOut;
    private UsbDeviceConnection mConnection;

    UsbSerialPort(UsbSerialDriver driver, UsbInterface intf, UsbEndpoint in, UsbEndpoint out) {
        mDriver = driver;
        mInterface = intf;
        mIn = in;
        mOut = out;
    }

    public UsbSerialDriver getDriver() {
        return mDriver;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (!connection.claimInterface(mInterface, true)) {
            throw new IOException("Could not claim interface " + mInterface.getId());
        }
        mConnection = connection;
    }

    /** Sets the line coding (CDC SET_LINE_CODING); devices without it ignore the request. */
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (mConnection == null) throw new IOException("Port not open");
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 1 ? 0 : 2), (byte) parity, (byte) dataBits};
        // Stop bits other than 1 go out as two, and a failed transfer is ignored; the library's
        // CDC driver sends 1.5 as such and throws on failure.
        mConnection.controlTransfer(0x21, 0x20, 0, mInterface.getId(), coding, coding.length, 1000);
    }

    public int read(byte[] dest, int timeoutMs) throws IOException {
        if (mConnection == null) throw new IOException("Port not open");
        int n = mConnection.bulkTransfer(mIn, dest, dest.length, timeoutMs);
        return Math.max(n, 0);
    }

    public void write(byte[] src, int timeoutMs) throws IOException {
        if (mConnection == null) throw new IOException("Port not open");
        int off = 0;
        while (off < src.length) {
            int len = Math.min(src.length - off, mOut.getMaxPacketSize());
            byte[] chunk = new byte[len];
            System.arraycopy(src, off, chunk, 0, len);
            int n = mConnection.bulkTransfer(mOut, chunk, len, timeoutMs);
            if (n <= 0) throw new IOException("Write failed at " + off);
            off += n;
        }
    }

    public void close() throws IOException {
        // Closing a closed port does nothing here; the library throws.
        if (mConnection != null) {
            mConnection.releaseInterface(mInterface);
            mConnection.close();
            mConnection = null;
        }
    }
}
