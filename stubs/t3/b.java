// Stand-in for the minified Nordic BLE DataReceivedCallback (t3.b), not the library itself.
package t3;

import android.bluetooth.BluetoothDevice;

import u3.a_2;

public interface b {
    void onDataReceived(BluetoothDevice device, a_2 data);
}
