/*
 * Declares callbacks for received and written characteristics and for device connection and
 * disconnection.
 */
package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;

interface BusListener {

    void onDataReceived(BluetoothGattCharacteristic characteristic);

    void onCharacteristicWritten(BluetoothGattCharacteristic characteristic);

    void onDeviceDisconnected();

    void onDeviceConnected();
}
