/*
 * Three reasons a stop can carry: a plain stop, Bluetooth being disabled, or a device error.
 */
package app.ble.state;

public enum StopReason {
  STOP,
  BLUETOOTH_DISABLED,
  DEVICE_ERROR;
}
