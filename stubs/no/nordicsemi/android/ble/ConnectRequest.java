// Stand-in for Nordic BLE's ConnectRequest (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

import java.util.concurrent.CountDownLatch;

public class ConnectRequest extends Request {
    final BluetoothDevice device;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile int status = -1;

    ConnectRequest(BleManager manager, BluetoothDevice device) {
        super(manager, Type.CONNECT, null, 0);
        this.device = device;
    }

    void finish(int status) {
        this.status = status;
        latch.countDown();
    }

    /** Await: enqueues and blocks until the device is ready; throws when the connection failed. */
    public void r0() throws InterruptedException {
        k();
        latch.await();
        // A failed connection throws IllegalStateException here, where the library's await throws
        // RequestFailedException.
        if (status != 0) throw new IllegalStateException("Connection failed, status " + status);
    }
}
