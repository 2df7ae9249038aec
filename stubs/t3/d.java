// Stand-in for the minified Nordic BLE FailCallback (t3.d), not the library itself.
package t3;

import android.bluetooth.BluetoothDevice;

public interface d {
    void onRequestFailed(BluetoothDevice device, int status);
}
