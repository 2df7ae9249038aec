/*
 * Callbacks that BusEventHandler calls for unit time, watchdog, power, motion display,
 * configuration flag, VIN and history events.
 */
package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;

import app.bus.JBusController.ConfigFlag;

public interface BusCallbacks {
    void onTimeReceived(BluetoothGattCharacteristic characteristic);
    void onWatchDogDisabled();
    void setPowered(boolean powered);
    void updateMotionDisplay(boolean stopped, boolean powered);
    void reportConfigFlag(ConfigFlag flag);
    void onVinUnavailable();
    void onHistoryEvent();
}
