package app.bluetooth.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ut.eld.ServerTest;
import com.ut.eld.data.UserData;
import com.ut.eld.services.DevicesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.debug.DeviceType;
import app.device.RecentBluetoothDevice;
import app.state2.AppState;
import devices.BleDeviceStandIn;
import vehicle2.DataSnapshot;
import vehicle2.PowerState;

/**
 * J36: DevicesService connects a SollaRia ELD through App's provider and EldManager; after the cache
 * read the data records reach the app's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SollaRiaDeviceTest extends ServerTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final String VIN = "1FUJGLDR3CLBP8834";
    private int seq;

    @Test
    public void dataRecordsReachAppState() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na);
        BleDeviceStandIn eld = new BleDeviceStandIn("AA:BB:CC:DD:EE:01", "SollaRia ELD", SERVICE, DATA);
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        service.onDeviceConnected(new RecentBluetoothDevice(eld.device, false), DeviceType.SollaRia); // as BleScanner does
        idle();
        eld.accept();

        String data = "Data:" + VIN + ",100.0,1200,1000.0,2345.6,12.0,0.5,13.8,1,261214,120000,45.5,-73.6,7,1.2,349\r\n";
        line(eld, data);                    // first record: init, Connected
        line(eld, "Buffer:-1,-1,5000\r\n"); // nothing cached: 1.5 s later all records are subscribed
        for (int i = 0; i < 100 && (Math.abs(AppState.INSTANCE.getEngineHours() - 2345.6) > 0.001 || getServer().driver(DRIVER).lastVin.isEmpty() || !VIN.equals(UserData.INSTANCE.getCurrentVin())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (i % 10 == 9) line(eld, data); // the ELD sends a data record each second
        }

        assertEquals(62.1, DataSnapshot.INSTANCE.getOdometerSpd(), 0.0);
        assertEquals(621.37, AppState.odometer, 0.001);
        assertEquals(2345.6, AppState.INSTANCE.getEngineHours(), 0.001);
        assertEquals(PowerState.PowerOn, AppState.INSTANCE.getPowerState());
        assertEquals(VIN, getServer().driver(DRIVER).lastVin);
        assertEquals(VIN, UserData.INSTANCE.getCurrentVin());
    }

    /** The ELD's notification: one sequence byte, then the text. */
    private void line(BleDeviceStandIn eld, String text) throws InterruptedException {
        // EldManager writes commands into the same characteristic from its command thread: wait
        // until that thread is idle so a command does not overwrite the notified value.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            while (t.getName().equals("sollaria-cmd-thread") && t.isAlive() && t.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
        }
        byte[] b = text.getBytes();
        byte[] packet = new byte[b.length + 1];
        packet[0] = (byte) ++seq;
        System.arraycopy(b, 0, packet, 1, b.length);
        eld.notify(DATA, packet);
    }
}
