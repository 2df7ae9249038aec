package app.bluetooth.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ut.eld.R;
import com.ut.eld.ServerTest;
import com.ut.eld.data.UserData;
import com.ut.eld.services.DevicesService;
import com.ut.eld.view.tab.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adapter.UpdateState;
import app.debug.DeviceType;
import app.device.RecentBluetoothDevice;
import app.eld4.EventType;
import app.eld.event.DbEldEvent;
import app.state2.AppState;
import com.sollaria.eldblelib.EldManager;
import devices.BleDeviceStandIn;
import devices.EngineLog;
import vehicle2.DataSnapshot;
import vehicle2.PowerState;

/**
 * DevicesService connects a SollaRia ELD through App's provider and EldManager; after the cache
 * read the data records reach the app's state. A moving truck starts the driving screen,
 * an update of the ELD's firmware is offered and, with no image of its version in the app, flashes
 * nothing; an engine on then off logs both events.
 */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: on Robolectric's small default the main pages may leave the sign tab's pad no
// height, and the pad can't save its state (as a closing screen does) at no height.
@Config(qualifiers = "w411dp-h891dp")
public class SollaRiaDeviceTest extends ServerTest {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final String VIN = "1FUJGLDR3CLBP8834";
    private static final String FIRMWARE_DIALOG = "UpdateFirmwareDialogFragment";
    private BleDeviceStandIn eld;
    private ServiceController<DevicesService> service;
    private ActivityController<MainActivity> screen;
    private int seq;

    /**
     * The devices stop as at sign-out; and a process has one EldManager (a static of the vendor
     * library): each test's App gets its own.
     */
    @After
    public void stopDevices() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS); // the screen is laid out
        if (screen != null) screen.pause().stop().destroy(); // a screen left open is laid out in later tests
        if (service != null) service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ReflectionHelpers.setStaticField(EldManager.class, "mInstance", null);
        // The command thread may still be sending the disconnect: it ends before the next test's App starts
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("sollaria-cmd-thread")) thread.join(5000);
    }

    @Test
    public void dataRecordsReachAppState() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        AppState.INSTANCE.setSpeed(0.0);
        connect();

        String data = data(100.0, 1200, 349);
        line(data);                    // first record: init, Connected
        line("Buffer:-1,-1,5000\r\n"); // nothing cached: 1.5 s later all records are subscribed
        sendUntil(data, 20, () -> Math.abs(AppState.INSTANCE.getEngineHours() - 2345.6) < 0.001
                && !getServer().driver(DRIVER).lastVin.isEmpty() && VIN.equals(UserData.INSTANCE.getCurrentVin()));

        assertEquals(62.1, DataSnapshot.INSTANCE.getOdometerSpd(), 0.0);
        assertEquals(621.37, AppState.odometer, 0.001);
        assertEquals(2345.6, AppState.INSTANCE.getEngineHours(), 0.001);
        assertEquals(PowerState.PowerOn, AppState.INSTANCE.getPowerState());
        assertEquals(VIN, getServer().driver(DRIVER).lastVin);
        assertEquals(VIN, UserData.INSTANCE.getCurrentVin());

        // Once the motion held 12 s the speed reaches AppState and the driving screen starts
        sendUntil(data, 40, () -> AppState.INSTANCE.getSpeed() > 0 && drivingStarted());
        assertEquals(62.1, AppState.INSTANCE.getSpeed(), 0.001);
    }

    @Test
    public void firmwareUpdateIsOfferedAndWithoutItsImageFlashesNothing() throws Exception {
        login(PASSWORD, false);
        getApp().timeUseCase.setExternalUtcMillis(System.currentTimeMillis());
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager main = screen.get().getSupportFragmentManager();
        idle();
        // no device, no update: no firmware dialog
        assertNull(main.findFragmentByTag(FIRMWARE_DIALOG));

        connect();
        String data = data(0.0, 0, 348); // a standing truck, an ELD on firmware 348 (the app's is 349)
        line(data);
        line("Buffer:-1,-1,5000\r\n");
        sendUntil(data, 20, () -> main.findFragmentByTag(FIRMWARE_DIALOG) != null);
        idle();
        Fragment dialog = main.findFragmentByTag(FIRMWARE_DIALOG);
        assertEquals(UpdateState.Pending.INSTANCE, getApp().getSollaRiaProvider().firmwareUpdateState().getValue());
        View update = dialog.requireView().findViewById(R.id.btn_update_firmware);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.btns).getVisibility());
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.btn_dismiss_update_firmware).getVisibility());

        // Update: the app ships no image of version 349, so FirmwareUpdater has no file to give the
        // library and no flash starts on the ELD; the dialog says it is initializing and offers no button
        update.performClick();
        long end = System.currentTimeMillis() + 5000; // past the library's 3 s file check
        waitFor(10, () -> System.currentTimeMillis() > end ? true : null);
        assertFalse(new String(eld.lastWritten()).contains("STARTFLASH"));
        assertEquals(UpdateState.Preparing.INSTANCE, getApp().getSollaRiaProvider().firmwareUpdateState().getValue());
        TextView status = dialog.requireView().findViewById(R.id.update_status_msg);
        assertEquals(dialog.getString(R.string.up_fm_init), status.getText().toString());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btns).getVisibility());

        // a minute on the update has timed out: the dialog says so, OK closes it and the updater waits
        // for the next offer
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(UpdateState.Cancelled.INSTANCE, getApp().getSollaRiaProvider().firmwareUpdateState().getValue());
        assertEquals(dialog.getString(R.string.up_fm_header_timeout), status.getText().toString());
        dialog.requireView().findViewById(R.id.btn_ok_close).performClick();
        assertEquals(UpdateState.Pending.INSTANCE, getApp().getSollaRiaProvider().firmwareUpdateState().getValue());
    }

    @Test
    public void engineOnThenOffLogsBothEvents() throws Exception {
        EngineLog.signInWithEmptyLog(this);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        AppState.INSTANCE.setSpeed(0.0);
        connect();
        String moving = data(30.0, 1200, 349); // the engine is on at once while the truck moves
        line(moving);
        line("Buffer:-1,-1,5000\r\n");
        sendUntil(moving, 10, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOn);
        // stopped and off: the ELD reports it once it held for 10 s
        sendUntil(data(0.0, 0, 349), 20, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOff);

        List<DbEldEvent> events = waitFor(30, () -> {
            List<DbEldEvent> logged = EngineLog.events(getApp());
            return logged.size() == 2 ? logged : null;
        });
        assertTrue(events.stream().anyMatch(e -> e.getType() == EventType.EnginePowerOn));
        assertTrue(events.stream().anyMatch(e -> e.getType() == EventType.EnginePowerOff));
    }

    @Test
    public void engineOnWhileStandingStaysOn() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        AppState.INSTANCE.setSpeed(0.0);
        connect();
        String idling = data(0.0, 1200, 349); // a standing truck, its engine on
        line(idling);
        line("Buffer:-1,-1,5000\r\n");
        sendUntil(idling, 20, () -> AppState.INSTANCE.getPowerState() == PowerState.PowerOn);
        // the engine stays on: so does the power state, record after record
        long end = System.currentTimeMillis() + 2000;
        sendUntil(idling, 5, () -> {
            assertEquals(PowerState.PowerOn, AppState.INSTANCE.getPowerState());
            return System.currentTimeMillis() > end;
        });
    }

    /** DevicesService connects the ELD as BleScanner hands it over. */
    private void connect() throws InterruptedException {
        eld = new BleDeviceStandIn("AA:BB:CC:DD:EE:01", "SollaRia ELD", SERVICE, DATA);
        service = Robolectric.buildService(DevicesService.class).create();
        service.get().onDeviceConnected(new RecentBluetoothDevice(eld.device, false), DeviceType.SollaRia);
        idle();
        eld.accept();
    }

    /** A data record: speed in km/h, rpm and the firmware version in the last field. */
    private static String data(double kmh, int rpm, int firmware) {
        return "Data:" + VIN + "," + kmh + "," + rpm + ",1000.0,2345.6,12.0,0.5,13.8,1,261214,120000,45.5,-73.6,7,1.2,"
                + firmware + "\r\n";
    }

    /** The ELD sends the data record every ~0.2 s (the app reads the wall clock) until done holds. */
    private void sendUntil(String data, int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (i % 10 == 9) line(data);
        }
    }

    /** The ELD's notification: one sequence byte, then the text. */
    private void line(String text) throws InterruptedException {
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
