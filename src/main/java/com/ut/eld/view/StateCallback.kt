/*
 * Callback that receives the new BluetoothState when that state changes.
 */
package com.ut.eld.view

interface StateCallback {
    fun onStateChanged(state: BluetoothState)
}
