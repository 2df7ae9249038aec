/*
 * Has a single abstract method, so a lambda can implement it.
 */
package com.sollaria.eldblelib;

/**
 * Told each BLE connection state change (BluetoothProfile.STATE_*).
 */
public interface EldBleConnectionStateChangeCallback {
    void onConnectionStateChange(int newState);
}
