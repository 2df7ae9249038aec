/*
 * Callback for device events: discovery, bond and connection changes, connect, disconnect and
 * completed bonding; the two state methods pass the new state as a raw int.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface DeviceEventListener {
    void onDeviceDiscovered(@NonNull BluetoothDevice device);

    void onBondStateChanged(@NonNull BluetoothDevice device, int bondState);

    void onDeviceConnected(@NonNull BluetoothDevice device);

    void onConnectionStateChanged(@NonNull BluetoothDevice device, int connectionState);

    void onDeviceDisconnected(@NonNull BluetoothDevice device);

    void onDeviceBonded(@NonNull BluetoothDevice device);
}
