// Stand-in for the minified Nordic BLE ConnectionObserver (x3.b), not the library itself.
package x3;

import android.bluetooth.BluetoothDevice;

public interface b {
    /**
     * Only four reasons are defined here; the library also has peer-terminate, link-loss,
     * cancelled and timeout codes.
     */
    int REASON_UNKNOWN = -1;
    int REASON_SUCCESS = 0;
    int REASON_TERMINATE_LOCAL_HOST = 1;
    int REASON_NOT_SUPPORTED = 4;

    /** Device ready: services found and initialised. */
    void a(BluetoothDevice device);

    /** Connection attempt failed. */
    void b(BluetoothDevice device, int reason);

    /** Connected. */
    void c(BluetoothDevice device);

    /** Disconnected. */
    void d(BluetoothDevice device, int reason);

    /** Connecting. */
    void e(BluetoothDevice device);

    /** Disconnecting. */
    void f(BluetoothDevice device);
}
