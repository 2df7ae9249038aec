/*
 * Callback with one method per bond stage of a device: bonding, bonded, or no bond.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface BondStateListener {
    void onBonding(@NonNull BluetoothDevice device);

    void onBonded(@NonNull BluetoothDevice device);

    void onBondNone(@NonNull BluetoothDevice device);
}
