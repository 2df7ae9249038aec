// Stand-in for the minified Nordic BLE SuccessCallback (t3.i), not the library itself.
package t3;

import android.bluetooth.BluetoothDevice;

public interface i_2 {
    void onRequestCompleted(BluetoothDevice device);
}
