// Stand-in for Nordic's scanner-compat ScanResult (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.support.v18.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice device;
    private final int rssi;
    private final ScanRecord record;

    ScanResult(BluetoothDevice device, int rssi, ScanRecord record) {
        this.device = device;
        this.rssi = rssi;
        this.record = record;
    }

    /** The device. */
    public BluetoothDevice a() {
        return device;
    }

    /** Signal strength, dBm. */
    public int b() {
        return rssi;
    }

    /** The advertisement. */
    public ScanRecord c() {
        return record;
    }

    @Override
    public String toString() {
        return "ScanResult{" + device + ", rssi=" + rssi + ", name=" + record.c() + "}";
    }
}
