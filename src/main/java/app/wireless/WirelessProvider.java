/*
 * Thin front end that creates a JBusController and forwards start and stop to it. init must run
 * first; until then start does nothing, and stop only resets TripStats. start hands the device to
 * onScanResult and, if PtSdkUtil is open, registers the controller for preference changes; stop
 * unregisters it.
 */
package app.wireless;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import app.bus.JBusController;
import app.debug.DeviceCallback;
import app.debug.Logger2;
import app.debug.PtSdkUtil;

import telematics2.TripStats;

import vehicle2.VehicleListener;

public class WirelessProvider {

	private JBusController controller;

	public void init(Context context, VehicleListener device, DeviceCallback callback) {
		controller = new JBusController(context, callback, device);
	}

	public void start(BluetoothDevice bluetoothDevice) {
		Log.d("WirelessProvider", "start");
		if(controller != null) {
			controller.onScanResult(bluetoothDevice);
			if(PtSdkUtil.getPrefs() != null) {
				PtSdkUtil.getPrefs().registerOnSharedPreferenceChangeListener(controller);
			}
		}
	}

	public void stop() {
		Logger2.INSTANCE.warn("WirelessProvider", "stop");
		if(controller != null) {
			controller.stop();
			if(PtSdkUtil.getPrefs() != null) {
				PtSdkUtil.getPrefs().unregisterOnSharedPreferenceChangeListener(controller);
			}

		}
        // Runs even when init never ran, so trip statistics reset on every stop.
        TripStats.INSTANCE.reset();
	}
}
