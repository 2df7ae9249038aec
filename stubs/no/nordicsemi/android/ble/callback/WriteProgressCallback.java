// Stand-in for Nordic BLE's WriteProgressCallback, which the vendor code calls; not the library itself.
package no.nordicsemi.android.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface WriteProgressCallback {
    void onPacketSent(BluetoothDevice device, byte[] data, int index);
}
