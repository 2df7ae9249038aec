// Stand-in for the minified Nordic BLE DataSentCallback (t3.c), not the library itself.
package t3;

import android.bluetooth.BluetoothDevice;

import u3.a_2;

public interface c_2 {
    void onDataSent(BluetoothDevice device, a_2 data);
}
