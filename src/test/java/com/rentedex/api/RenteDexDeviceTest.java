package com.rentedex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;

import devices.BleDeviceStandIn;

/** J37: a "RenteDex LE" adapter is found, connected, and its J1939 broadcasts reach the Truck state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenteDexDeviceTest {

    @Test
    public void j1939BroadcastsReachTruckState() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleDeviceStandIn le = new BleDeviceStandIn("AA:BB:CC:DD:EE:02", "RenteDex LE", Comm.SERVICE, Comm.DATA);
        RenteDex renteDex = new RenteDex(RuntimeEnvironment.getApplication(), null);
        Thread connect = new Thread(() -> {
            try {
                renteDex.Connect();
            } catch (InterruptedException ignored) {
            }
        });
        connect.start();
        Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        for (int i = 0; i < 500 && scans.isEmpty(); i++) {
            Thread.sleep(10);
            scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        }
        byte[] adv = {12, 0x09, 'R', 'e', 'n', 't', 'e', 'D', 'e', 'x', ' ', 'L', 'E'};
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, adv));
        scans.iterator().next().onScanResult(1, new ScanResult(le.device, record, -50, 0));
        le.accept();
        connect.join(5000);
        assertTrue(renteDex.IsConnected());

        le.notify(Comm.DATA, pgn(0x00, 0xF004, 0xFF, 0xFF, 0xFF, 0x80, 0x25, 0xFF, 0xFF, 0xFF)); // 1200 rpm
        le.notify(Comm.DATA, pgn(0x17, 0xFEF1, 0xFF, 0x00, 0x58, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF)); // 88 km/h
        le.notify(Comm.DATA, pgn(0x17, 0xFEE0, 0xFF, 0xFF, 0xFF, 0xFF, 0x00, 0x12, 0x0F, 0x00)); // 123456 km
        le.notify(Comm.DATA, pgn(0x00, 0xFEE5, 0x72, 0x60, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF)); // 1234.5 h
        assertEquals(1200, Truck.RPM);
        assertEquals(88f, Truck.Speed, 0f);
        assertEquals(123456f * 1000, Truck.Odometer, 0f);
        assertEquals(1234.5f, Truck.TotalHours, 0.01f);
    }

    /** The adapter's SendPGN packet: [length][0x01, source, PGN hi, PGN lo, priority, dest, 8, data...]. */
    private static byte[] pgn(int source, int pgn, int... data) {
        byte[] f = new byte[16];
        f[0] = 15;
        f[1] = 0x01;
        f[2] = (byte) source;
        f[3] = (byte) (pgn >> 8);
        f[4] = (byte) pgn;
        f[5] = 6;
        f[6] = (byte) 0xFF;
        f[7] = 8;
        for (int i = 0; i < 8; i++) f[8 + i] = (byte) data[i];
        return f;
    }
}
