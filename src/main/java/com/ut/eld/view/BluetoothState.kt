/*
 * Bluetooth adapter states; NONE is the receiver's value before any broadcast arrives.
 */
package com.ut.eld.view

enum class BluetoothState {
    ON,
    OFF,
    NONE
}
