package app.bluetooth.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.debug.SdkManager;
import app.device.EldDeviceData;
import devices.BleDeviceStandIn;
import vehicle2.PowerState;

/** J36: a SollaRia ELD connects through EldManager; after the cache read its data records reach the driver state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SollaRiaDeviceTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private int seq;

    @Test
    public void dataRecordsReachDriverState() throws Exception {
        new SdkManager(RuntimeEnvironment.getApplication()); // as App.onCreate does
        BleDeviceStandIn eld = new BleDeviceStandIn("AA:BB:CC:DD:EE:01", "SollaRia ELD", SERVICE, DATA);
        EldBleWrapper wrapper = new EldBleWrapper(RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.connect(eld.device);
        eld.accept();

        String data = "Data:1FUJGLDR5CLBP8834,100.0,1200,1000.0,1234.5,12.0,0.5,13.8,1,261214,120000,45.5,-73.6,7,1.2,349\r\n";
        line(eld, data);                    // first record: init, Connected
        line(eld, "Buffer:-1,-1,5000\r\n"); // nothing cached
        for (int i = 0; i < 100 && !wrapper.isCachedReadDone(); i++) { // 1.5 s wait, then subscribing to all
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(true, wrapper.isCachedReadDone());
        line(eld, data);

        EldDeviceData d = wrapper.getWatchdogState().getValue();
        assertEquals(62.1, d.getSpeed(), 0.0);
        assertEquals(621.37, d.getOdometer(), 0.0);
        assertEquals(1234.5, d.getEngineHours(), 0.0);
        assertEquals("1FUJGLDR5CLBP8834", d.getVin());
        assertEquals(PowerState.PowerOn, d.getEngineState());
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
