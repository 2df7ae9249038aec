/*
 * Returns a new UsbSerialProber on every call, built from UsbSerialProber.ANY_INTERFACE; nothing
 * is cached.
 */
package com.pt.sdk;

import com.hoho.android.usbserial.driver.UsbSerialProber;

/**
 * Prober for trackers whose serial interface is vendor-specific: any interface with a bulk IN/OUT
 * pair is taken.
 */
class CustomProber {
    static UsbSerialProber getCustomProber() {
        return new UsbSerialProber(UsbSerialProber.ANY_INTERFACE);
    }
}
