package pacific;

import static org.junit.Assert.assertEquals;

import com.pt.sdk.Uart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.debug.SdkManager;
import app.device.EldDeviceData;
import devices.BleDeviceStandIn;
import kotlin.Unit;
import vehicle2.PowerState;

/** J35: a PT30 connects through com.pt.sdk and its tracker info and live events reach the telemetry state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacificTrackDeviceTest {

    @Test
    public void liveEventsReachTelemetryState() throws Exception {
        BleDeviceStandIn pt30 = new BleDeviceStandIn("00:11:22:33:44:55", "PT30_4455", Uart.RX_SERVICE_UUID,
                Uart.RX_CHAR_UUID, Uart.TX_CHAR_UUID);
        new SdkManager(RuntimeEnvironment.getApplication()); // as App.onCreate does
        PacificWrapper wrapper = new PacificWrapper(RuntimeEnvironment.getApplication(), on -> Unit.INSTANCE);
        wrapper.connect2(pt30.device);
        pt30.accept();

        frame(pt30, "$SIF&S=0&P=PT30&L=SN1&M=1,1.2.3&B=1,2.0&I=1&v=1FUJGLDR5CLBP8834\r");
        frame(pt30, event(1, "1000.0", "1234.5"));
        EldDeviceData first = await(wrapper, 1000.0);
        assertEquals(PowerState.PowerOn, first.getEngineState());
        assertEquals(0.0, first.getSpeed(), 0.0); // motion is confirmed only after 12 s

        Thread.sleep(12_100); // VehicleHandler reads the wall clock
        frame(pt30, event(2, "1002.0", "1234.6"));
        EldDeviceData d = await(wrapper, 1002.0);
        assertEquals(62.137, d.getSpeed(), 0.001);
        assertEquals(1002.0 * 0.62137, d.getOdometer(), 0.001);
        assertEquals(1234.6, d.getEngineHours(), 0.0);
        assertEquals("1FUJGLDR5CLBP8834", d.getVin());
        assertEquals(PowerState.PowerOn, d.getEngineState());
    }

    private static String event(int seq, String odoKm, String hours) {
        return "$REV&N=" + seq + "&E=0&D=261214120000&G=1,7,45.5,-73.6,60,90&O=" + odoKm
                + "&V=100.0&H=" + hours + "&R=1200&l=1\r";
    }

    private static void frame(BleDeviceStandIn device, String frame) {
        device.notify(Uart.TX_CHAR_UUID, frame.getBytes());
    }

    private static EldDeviceData await(PacificWrapper w, double odoKm) throws InterruptedException {
        for (int i = 0; i < 300 && Math.abs(w.getTelemetryData().getValue().getOdometer() - odoKm * 0.62137) > 1e-6; i++) {
            Thread.sleep(10);
        }
        return w.getTelemetryData().getValue();
    }
}
