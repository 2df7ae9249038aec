/*
 * Plays a PT30 tracker with BleDeviceStandIn over the SDK's Uart service, and plays the tracker
 * service with TrackerServiceStandIn, whose url the SDK takes from service.url. Each test logs in,
 * and connect() hands the tracker to a newly created DevicesService. frame() then pushes text
 * frames ($SIF tracker info, $REV events, each ended by \r) as notifications. @After closes the
 * screen and the service and clears the SDK property.
 */
package pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pt.sdk.Configuration;
import com.pt.sdk.Sdk;
import com.pt.sdk.Uart;
import com.ut.eld.R;
import com.ut.eld.ServerTest;
import com.ut.eld.data.UserData;
import com.ut.eld.services.DevicesService;
import com.ut.eld.view.tab.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.debug.DeviceType;
import app.device.RecentBluetoothDevice;
import app.state2.AppState;
import devices.BleDeviceStandIn;
import devices.TrackerServiceStandIn;
import vehicle2.PowerState;

/**
 * DevicesService connects a PT30 through App's PacificTrack provider (com.pt.sdk); its tracker
 * info and live events reach the app's state. A moving truck starts the driving screen; an
 * update the tracker service has for the PT30 is offered and, accepted, runs.
 */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: on Robolectric's small default the main pages may leave the sign tab's pad no
// height, and the pad can't save its state (as a closing screen does) at no height.
@Config(qualifiers = "w411dp-h891dp")
public class PacificTrackDeviceTest extends ServerTest {
    /**
     * Sent in the $SIF frame; the first test expects it back both at the server and in UserData.
     */
    private static final String VIN = "1FUJGLDR3CLBP8834";
    private BleDeviceStandIn pt30;
    private TrackerServiceStandIn trackerService;
    private ServiceController<DevicesService> service;
    private ActivityController<MainActivity> screen;

    @Before
    public void startTrackerService() throws Exception {
        trackerService = new TrackerServiceStandIn();
        // Set before login and connect, so the SDK's firmware check goes to this server.
        Sdk.getInstance().setProp("service.url", trackerService.url());
    }

    /** The devices stop as at sign-out. */
    @After
    public void stopDevicesAndTrackerService() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the screen is laid out
        if (screen != null) screen.pause().stop().destroy(); // a screen left open is laid out in later tests
        if (service != null) service.destroy();
        // Lets the work posted while closing run before the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clears the url from the SDK's static Configuration map, which later tests share.
        Configuration.mStringProps.remove("service.url");
        trackerService.stop();
    }

    @Test
    public void liveEventsReachAppState() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        AppState.INSTANCE.setSpeed(0.0);
        connect();

        // M=1,1.2.3 is the main version that the firmware check later sends as mvi=1,1.2.3.
        frame("$SIF&S=0&P=PT30&L=SN1&M=1,1.2.3&B=1,2.0&I=1&v=" + VIN + "\r");
        // The arguments are sequence, rpm, speed in km/h, odometer in km and engine hours.
        event(1, 1200, "100.0", "1000.0", "1234.5"); // moving: the engine is on at once
        waitFor(10, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOn ? true : null);
        assertEquals(0.0, AppState.INSTANCE.getSpeed(), 0.0); // motion is confirmed only after 12 s

        Thread.sleep(12_100); // VehicleHandler reads the wall clock
        event(2, 1200, "100.0", "1002.0", "1234.6");
        // Waits for all three at once: speed, the VIN at the server and the VIN in UserData.
        waitFor(10, () -> AppState.INSTANCE.getSpeed() > 0 && !getServer().driver(DRIVER).lastVin.isEmpty() && VIN.equals(UserData.INSTANCE.getCurrentVin()) ? true : null);
        // 100 km/h × 0.62137 = 62.137 mph.
        assertEquals(62.137, AppState.INSTANCE.getSpeed(), 0.001);
        // 1002 km × 0.62137 ≈ 622.61 miles; AppState.odometer is read as a static field.
        assertEquals(1002.0 * 0.62137, AppState.odometer, 0.001);
        assertEquals(1234.6, AppState.INSTANCE.getEngineHours(), 0.001);
        assertEquals(VIN, getServer().driver(DRIVER).lastVin);
        assertEquals(VIN, UserData.INSTANCE.getCurrentVin());
        // At speed the driving screen starts (the app's watcher looks each second)
        waitFor(30, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return drivingStarted() ? true : null;
        });

        event(3, 0, "0.0", "1002.0", "1234.6"); // stopped: off once it held for 10 s
        Thread.sleep(10_100);
        event(4, 0, "0.0", "1002.0", "1234.7");
        waitFor(10, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOff ? true : null);
        assertEquals(0.0, AppState.INSTANCE.getSpeed(), 0.0);
    }

    @Test
    public void firmwareUpdateIsOfferedAndRuns() throws Exception {
        // Level 2 is above the reported level 1, so the fw list offers it; the returned name is
        // PT30-1.3.0.bin.
        String image = trackerService.release("PT30", 2, "1.3.0", new byte[]{1, 2, 3, 4, 5});
        login(PASSWORD, false);
        getApp().timeUseCase.setExternalUtcMillis(System.currentTimeMillis());
        // Opened before connecting, so the update dialog has this FragmentManager to appear in.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager main = screen.get().getSupportFragmentManager();
        connect();

        // The app asks the tracker service once the tracker has sent an event and its info (version 1)
        event(1, 0, "0.0", "1000.0", "1234.5");
        frame("$SIF&S=0&P=PT30&L=SN1&M=1,1.2.3&B=1,2.0&I=1&v=" + VIN + "\r");
        Fragment dialog = waitFor(10, () -> main.findFragmentByTag("UpdateFirmwareDialog"));
        idle();
        assertTrue(trackerService.requests.stream().anyMatch(r -> r.startsWith("GET /fw?model=PT30&serial=SN1&mvi=1,1.2.3")));

        // Update: the service gets the confirmation (DevicesService.updateFirmware) and the SDK's updater
        // fetches the image and starts the file transfer to the tracker
        while (shadowOf(getApp()).getNextStartedService() != null) ; // what the screens started before
        dialog.requireView().findViewById(R.id.btn_update_firmware).performClick();
        Intent confirmation = waitFor(5, () -> shadowOf(getApp()).getNextStartedService());
        // Delivered to the DevicesService that connect() created, which holds the link to the
        // tracker.
        service.withIntent(confirmation).startCommand(0, 2);
        // The transfer is under way once the bytes last written to the tracker name the image
        // file.
        waitFor(10, () -> new String(pt30.lastWritten()).contains(image) ? true : null);
        assertTrue(trackerService.requests.contains("GET /files/" + image));
        TextView status = dialog.requireView().findViewById(R.id.update_status_msg);
        assertEquals("Updating...", status.getText().toString());
    }

    /** DevicesService connects the tracker as BleScanner hands it over. */
    private void connect() throws InterruptedException {
        // The name ends with the address's last two bytes, 4455; the three UUIDs are the SDK's
        // UART service and its two characteristics.
        pt30 = new BleDeviceStandIn("00:11:22:33:44:55", "PT30_4455", Uart.RX_SERVICE_UUID, Uart.RX_CHAR_UUID,
                Uart.TX_CHAR_UUID);
        service = Robolectric.buildService(DevicesService.class).create();
        service.get().onDeviceConnected(new RecentBluetoothDevice(pt30.device, false), DeviceType.PacificTrack);
        pt30.accept();
    }

    private void event(int seq, int rpm, String kmh, String odoKm, String hours) {
        // E, D, G and l are fixed; only sequence, odometer, speed, engine hours and rpm vary.
        frame("$REV&N=" + seq + "&E=0&D=261214120000&G=1,7,45.5,-73.6,60,90&O=" + odoKm + "&V=" + kmh + "&H=" + hours
                + "&R=" + rpm + "&l=1\r");
    }

    private void frame(String frame) {
        // Each frame arrives whole, as one notification on the TX characteristic.
        pt30.notify(Uart.TX_CHAR_UUID, frame.getBytes());
    }
}
