// Stand-in for usb-serial-for-android's UsbSerialDriver (not that library): one port for each interface with a bulk IN/OUT pair.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A class here; in the library it is an interface, implemented per chip family such as CDC ACM or
 * FTDI.
 */
public class UsbSerialDriver {
    private final UsbDevice mDevice;
    private final List<UsbSerialPort> mPorts = new ArrayList<>();

    UsbSerialDriver(UsbDevice device, int interfaceClass) {
        mDevice = device;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (interfaceClass >= 0 && intf.getInterfaceClass() != interfaceClass) continue;
            UsbEndpoint in = null, out = null;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep; else out = ep;
            }
            if (in != null && out != null) mPorts.add(new UsbSerialPort(this, intf, in, out));
        }
    }

    public UsbDevice getDevice() {
        return mDevice;
    }

    public List<UsbSerialPort> getPorts() {
        return mPorts;
    }
}
