/*
 * Five connection states, running from OFF through SCANNING, CHECKING and CONNECTED to UPDATING.
 */
package app.ble.state;

public enum ConnectionState {
  OFF,

  SCANNING,

  CHECKING,

  CONNECTED,

  UPDATING;
}
