package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives GATT data and connection lifecycle events.
 */
interface BusListener {

    void onDataReceived(BluetoothGattCharacteristic characteristic);

    void onNotify(BluetoothGattCharacteristic characteristic);

    void onConnectionReady();

    void onDisconnect();
}
