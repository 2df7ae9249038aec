/*
 * Holds one scan hit's id, signal strength and device, and orders hits by rssi ascending, so
 * sorting puts the weakest signal first; rssi has no getter and serves only this ordering.
 */
package com.sollaria.eldblelib;

import android.bluetooth.BluetoothDevice;

/**
 * One ELD found by a scan; ordered by signal strength.
 */
public class EldScanObject implements Comparable<EldScanObject> {
    private final String deviceId;
    private final int rssi;
    private final BluetoothDevice device;

    EldScanObject(String deviceId, int rssi, BluetoothDevice device) {
        this.deviceId = deviceId;
        this.rssi = rssi;
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public int compareTo(EldScanObject o) {
        // Integer.compare avoids the overflow a subtraction could cause; e.g. -80 sorts before
        // -40, so the strongest device ends up last.
        return Integer.compare(rssi, o.rssi);
    }
}
