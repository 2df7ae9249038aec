// Stand-in for Nordic BLE's Request (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import t3.d;
import t3.i_2;

public class Request {
    enum Type { CONNECT, DISCONNECT, MTU, ENABLE_NOTIFICATIONS, WRITE, READY }

    final BleManager manager;
    final Type type;
    final BluetoothGattCharacteristic characteristic;
    final int value;
    i_2 successCallback;
    d failCallback;

    Request(BleManager manager, Type type, BluetoothGattCharacteristic characteristic, int value) {
        this.manager = manager;
        this.type = type;
        this.characteristic = characteristic;
        this.value = value;
    }

    /** Callback run when the request completed. */
    public Request done(i_2 callback) {
        successCallback = callback;
        return this;
    }

    /** Callback run when the request failed. */
    public Request fail(d callback) {
        failCallback = callback;
        return this;
    }

    /** Enqueue: the manager runs its requests one after another. */
    public void k() {
        manager.enqueue(this);
    }

    void notifySuccess(BluetoothDevice device) {
        if (successCallback != null) successCallback.onRequestCompleted(device);
    }

    void notifyFail(BluetoothDevice device, int status) {
        if (failCallback != null) failCallback.onRequestFailed(device, status);
    }
}
