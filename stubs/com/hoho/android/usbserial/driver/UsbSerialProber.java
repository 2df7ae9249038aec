// Stand-in for usb-serial-for-android's UsbSerialProber (not that library): the default prober takes
// CDC data interfaces; a prober made with any interface class takes every bulk IN/OUT interface.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    public static final int ANY_INTERFACE = -1;
    private final int mInterfaceClass;

    /**
     * The library's constructor takes a ProbeTable; this one takes an interface class.
     */
    public UsbSerialProber(int interfaceClass) {
        mInterfaceClass = interfaceClass;
    }

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(UsbConstants.USB_CLASS_CDC_DATA);
    }

    /** Returns null when the device has no usable interface. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        UsbSerialDriver driver = new UsbSerialDriver(device, mInterfaceClass);
        return driver.getPorts().isEmpty() ? null : driver;
    }
}
