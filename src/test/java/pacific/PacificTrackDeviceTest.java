package pacific;

import static org.junit.Assert.assertEquals;

import com.pt.sdk.Uart;
import com.ut.eld.ServerTest;
import com.ut.eld.data.UserData;
import com.ut.eld.services.DevicesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.debug.DeviceType;
import app.device.RecentBluetoothDevice;
import app.state2.AppState;
import devices.BleDeviceStandIn;
import vehicle2.PowerState;

/**
 * J35: DevicesService connects a PT30 through App's PacificTrack provider (com.pt.sdk); its tracker
 * info and live events reach the app's state.
 */
@RunWith(RobolectricTestRunner.class)
public class PacificTrackDeviceTest extends ServerTest {
    private static final String VIN = "1FUJGLDR3CLBP8834";
    private BleDeviceStandIn pt30;

    @Test
    public void liveEventsReachAppState() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na);
        pt30 = new BleDeviceStandIn("00:11:22:33:44:55", "PT30_4455", Uart.RX_SERVICE_UUID, Uart.RX_CHAR_UUID,
                Uart.TX_CHAR_UUID);
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        service.onDeviceConnected(new RecentBluetoothDevice(pt30.device, false), DeviceType.PacificTrack); // as BleScanner does
        pt30.accept();

        frame("$SIF&S=0&P=PT30&L=SN1&M=1,1.2.3&B=1,2.0&I=1&v=" + VIN + "\r");
        event(1, 1200, "100.0", "1000.0", "1234.5"); // moving: the engine is on at once
        waitFor(10, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOn ? true : null);
        assertEquals(0.0, AppState.INSTANCE.getSpeed(), 0.0); // motion is confirmed only after 12 s

        Thread.sleep(12_100); // VehicleHandler reads the wall clock
        event(2, 1200, "100.0", "1002.0", "1234.6");
        waitFor(10, () -> AppState.INSTANCE.getSpeed() > 0 && !getServer().driver(DRIVER).lastVin.isEmpty() && VIN.equals(UserData.INSTANCE.getCurrentVin()) ? true : null);
        assertEquals(62.137, AppState.INSTANCE.getSpeed(), 0.001);
        assertEquals(1002.0 * 0.62137, AppState.odometer, 0.001);
        assertEquals(1234.6, AppState.INSTANCE.getEngineHours(), 0.001);
        assertEquals(VIN, getServer().driver(DRIVER).lastVin);
        assertEquals(VIN, UserData.INSTANCE.getCurrentVin());

        event(3, 0, "0.0", "1002.0", "1234.6"); // stopped: off once it held for 10 s
        Thread.sleep(10_100);
        event(4, 0, "0.0", "1002.0", "1234.7");
        waitFor(10, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOff ? true : null);
        assertEquals(0.0, AppState.INSTANCE.getSpeed(), 0.0);
    }

    private void event(int seq, int rpm, String kmh, String odoKm, String hours) {
        frame("$REV&N=" + seq + "&E=0&D=261214120000&G=1,7,45.5,-73.6,60,90&O=" + odoKm + "&V=" + kmh + "&H=" + hours
                + "&R=" + rpm + "&l=1\r");
    }

    private void frame(String frame) {
        pt30.notify(Uart.TX_CHAR_UUID, frame.getBytes());
    }
}
