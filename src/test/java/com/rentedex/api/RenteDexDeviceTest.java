/*
 * Drives DevicesService and its RenteDex manager under Robolectric through the adapter object le.
 * Each test signs in, connects through connect() and answerScanAndConnect(), then feeds adapter
 * frames through pgn() or le.notify and checks AppState, UserData, the server's driver record or
 * the services the app started. The main looper is idled by hand so the app's delayed work runs,
 * while Thread.sleep gives its background threads real time. The fields le and service are shared
 * by a test's helpers and reset by JUnit's fresh instance for each test.
 */
package com.rentedex.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.ut.eld.ServerTest;
import com.ut.eld.data.UserData;
import com.ut.eld.services.DevicesService;
import com.ut.eld.services.EldRecordsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.debug.ConnectionState;
import app.debug.DeviceType;
import app.device.RecentBluetoothDevice;
import app.eld.event.DbEldEvent;
import app.eld4.EventType;
import app.galmeren.EngineStateStoreImpl;
import app.state2.AppState;
import devices.BleDeviceStandIn;
import devices.EngineLog;
import records.EldRecord;
import vehicle2.PowerState;

/**
 * DevicesService connects a RenteDex LE adapter through RenteDexDeviceManager; its J1939 data,
 * the VIN in a multi-packet (BAM) message, and the engine state reach the app's state; a truck at speed
 * starts the driving screen; an engine on and off are logged with the truck's readings; a
 * dropped link is reconnected, and a restarted service connects again.
 */
@RunWith(RobolectricTestRunner.class)
public class RenteDexDeviceTest extends ServerTest {
    /**
     * Seventeen characters; the test sends it with a trailing '*' and the assertions expect it
     * back without it.
     */
    private static final String VIN = "1FUJGLDR3CLBP8834";
    /**
     * Built on the first connect() and kept, so a service started again sees the same device and
     * address.
     */
    private BleDeviceStandIn le;
    /**
     * The service of the latest connect(); each connect() replaces it, and stopDevices destroys
     * the last one.
     */
    private ServiceController<DevicesService> service;

    /** The devices stop as at sign-out. */
    @After
    public void stopDevices() {
        // Null when a test failed before connecting; the 3 s of looper time afterwards lets the
        // destroyed service's manager release the adapter before the next test.
        if (service != null) service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    /**
     * Sends one broadcast each for engine speed, vehicle speed, distance and engine hours, then
     * the VIN as a multi-packet transfer, and checks the converted values, e.g. 88 km/h × 0.621371
     * ≈ 54.68 mph and 123456 km ≈ 76711.98 miles.
     */
    @Test
    public void j1939DataReachAppState() throws Exception {
        login(PASSWORD, false);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        // Speed 0 first, so only the 88 km/h frame below can start the driving screen.
        AppState.INSTANCE.setSpeed(0.0);
        connect();

        pgn(0x00, 0xF004, 0xFF, 0xFF, 0xFF, 0x80, 0x25, 0xFF, 0xFF, 0xFF); // 1200 rpm
        pgn(0x17, 0xFEF1, 0xFF, 0x00, 0x58, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF); // 88 km/h
        pgn(0x17, 0xFEE0, 0xFF, 0xFF, 0xFF, 0xFF, 0x00, 0x12, 0x0F, 0x00); // 123456 km
        pgn(0x00, 0xFEE5, 0x72, 0x60, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF); // 1234.5 h
        // The VIN (PGN 0xFEEC) in 18 bytes: a BAM announcement (TP.CM), then 3 data packets (TP.DT)
        pgn(0x17, 0xECFF, 0x20, 18, 0, 3, 0xFF, 0xEC, 0xFE, 0x00);
        // 17 characters plus '*' make the 18 bytes the announcement declares; at 7 bytes per
        // packet they fill packets 1 and 2 and 4 bytes of packet 3.
        byte[] vin = (VIN + "*").getBytes();
        for (int n = 0; n < 3; n++) {
            // Byte 0 is the packet's sequence number, 1 to 3; slots with no VIN byte left stay
            // 0xFF, so packet 3 carries VIN bytes 14 to 17 and three 0xFF.
            int[] dt = {n + 1, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF};
            for (int i = 0; i < 7 && n * 7 + i < vin.length; i++) dt[1 + i] = vin[n * 7 + i];
            pgn(0x17, 0xEBFF, dt);
        }
        // The adapter repeats its broadcasts, as the device does: the manager reads only the latest of its events
        for (int i = 0; i < 50 && (getServer().driver(DRIVER).lastVin.isEmpty() || !VIN.equals(UserData.INSTANCE.getCurrentVin())); i++) {
            // At most 50 passes of 200 ms, about 10 s; the loop ends once both the server's record
            // and UserData hold the VIN, and the assertions then report whichever never did.
            Thread.sleep(200);
            // Resends the same 1234.5 h, so the engine hours asserted below don't change.
            pgn(0x00, 0xFEE5, 0x72, 0x60, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF);
        }

        // 88 × 0.621371 = 54.680648 mph; odometer and engine hours follow the same pattern.
        assertEquals(88 * 0.621371, AppState.INSTANCE.getSpeed(), 0.001);
        assertEquals(123456 * 0.621371, AppState.odometer, 0.01);
        assertEquals(1234.5, AppState.INSTANCE.getEngineHours(), 0.001);
        assertEquals(VIN, getServer().driver(DRIVER).lastVin);
        assertEquals(VIN, UserData.INSTANCE.getCurrentVin());
        // The server also records the MAC address le was built with.
        assertEquals(le.device.getAddress(), getServer().driver(DRIVER).lastMac);
        // At speed the driving screen starts (the app's watcher looks each second)
        waitFor(30, () -> {
            // Each pass runs 1 s of looper time so the app's once-a-second check can happen;
            // returning null keeps waitFor polling.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return drivingStarted() ? true : null;
        });
    }

    /** The engine state follows the RPM; an engine on and off at a standing truck are logged at once, with its readings. */
    @Test
    public void engineOnThenOffLogsBothEvents() throws Exception {
        EngineLog.signInWithEmptyLog(this);
        AppState.INSTANCE.setPowerState(PowerState.Na); // AppState outlives each test's App
        connect();
        // Odometer and hours go first, so the readings are known before the RPM turns the engine
        // on.
        pgn(0x17, 0xFEE0, 0xFF, 0xFF, 0xFF, 0xFF, 0x00, 0x12, 0x0F, 0x00); // 123456 km
        pgn(0x00, 0xFEE5, 0x72, 0x60, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF); // 1234.5 h
        pgn(0x00, 0xF004, 0xFF, 0xFF, 0xFF, 0x80, 0x25, 0xFF, 0xFF, 0xFF); // 1200 rpm
        // The engine state follows the RPM 10 s after it changed
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // 10 s of looper time after the 1200 rpm frame lets the engine state change to PowerOn.
        assertEquals(PowerState.PowerOn, AppState.INSTANCE.getPowerState());
        // The truck's readings are known: the engine on is recorded at once (the power off sends it)
        EngineStateStoreImpl engineStates = new EngineStateStoreImpl(getApp().sharedKeyValueStorage);
        // Waits for the stored engine-on before sending 0 rpm, so the off always follows an on
        // already recorded.
        waitFor(10, () -> engineStates.hasState(EventType.EnginePowerOn) ? true : null);
        pgn(0x00, 0xF004, 0xFF, 0xFF, 0xFF, 0x00, 0x00, 0xFF, 0xFF, 0xFF); // 0 rpm
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(PowerState.PowerOff, AppState.INSTANCE.getPowerState());

        // Exactly two logged events, the on and the off; any other count keeps the wait going
        // until it fails.
        List<DbEldEvent> events = waitFor(10, () -> {
            List<DbEldEvent> logged = EngineLog.events(getApp());
            return logged.size() == 2 ? logged : null;
        });
        // Both events carry the readings sent before the RPM: 76711.98 miles and 1234.5 h.
        for (DbEldEvent e : events) {
            assertEquals(123456 * 0.621371, e.getOdometer(), 0.01);
            assertEquals(1234.5, e.getEngineHours(), 0.001);
        }
    }

    /**
     * Connects, drops the link, lets the service's poller bring it back, then destroys the service
     * and connects a new one to the same adapter.
     */
    @Test
    public void aDroppedLinkIsReconnected() throws Exception {
        login(PASSWORD, false);
        connect();
        waitFor(10, () -> DevicesService.getCurrentDeviceState() == ConnectionState.Connected ? true : null);

        le.drop(); // out of range: the adapter's SDK makes no reconnect attempt itself
        waitFor(10, () -> DevicesService.getCurrentDeviceState() == ConnectionState.Disconnected ? true : null);
        // the service's poller asks the manager to reconnect; it scans for the adapter again
        for (int i = 0; i < 300 && scans().isEmpty(); i++) {
            // Up to 300 passes, each 1 s of looper time for the poller's delayed work plus 100 ms
            // real time for the manager's threads.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        // The new scan is answered as on the first connect, with the same device.
        answerScanAndConnect();
        waitFor(10, () -> DevicesService.getCurrentDeviceState() == ConnectionState.Connected ? true : null);

        // The service stops and starts again (sign-out, sign-in): its new manager reports the link too
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS); // the old manager lets the adapter go
        // connect() builds a new service but reuses le, so the adapter comes back with its first
        // address.
        connect();
        waitFor(10, () -> DevicesService.getCurrentDeviceState() == ConnectionState.Connected ? true : null);
    }

    /** A record stored on the adapter keeps the time the adapter packed in UTC, in any zone of the phone. */
    @Test
    public void storedEldRecordKeepsItsUtcTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Chicago differs from UTC by 5 or 6 hours, so any zone applied to the packed time would
        // show in the result; finally restores the phone's zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            login(PASSWORD, false);
            connect();
            Calendar at = Helper.utcCalendar();
            byte[] date = Helper.packDateBytes(at);
            // The ELD status: started, streaming, recording, one stored record; the app reads it 2 s later
            le.notify(Comm.DATA, new byte[]{12, 0x40, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 0});
            idle();
            // 3 s of looper time covers the 2 s before the app reads the status.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Thread.sleep(500); // the upload thread asks for record 1
            // Record 1, a start of driving (4), as the adapter answers GetRecord
            byte[] record = new byte[27];
            // Byte 0 counts the 26 bytes after it, as 15 does in pgn()'s 16-byte frame; record
            // number 1 and type 4 follow at 5 and 6.
            record[0] = 26;
            record[1] = 0x46;
            record[5] = 1;
            record[6] = 4;
            // The four packed date bytes fill positions 7 to 10; the remaining bytes stay 0.
            System.arraycopy(date, 0, record, 7, 4);
            le.notify(Comm.DATA, record);
            // The record reaches EldRecordsService through a started-service intent; each pass
            // takes one intent off the queue until one names that class.
            Intent parsing = waitFor(10, () -> {
                Intent started = shadowOf(getApp()).getNextStartedService();
                return started != null && EldRecordsService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            });
            // The records travel as a serializable ArrayList under the arg_eld_records extra.
            @SuppressWarnings("unchecked")
            ArrayList<EldRecord> records = (ArrayList<EldRecord>) parsing.getSerializableExtra("arg_eld_records");
            // Compared in whole seconds because the packed date holds no milliseconds.
            assertEquals(at.getTimeInMillis() / 1000, records.get(0).getTime().getMillis() / 1000); // packed to the second
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** DevicesService connects the adapter as BleScanner hands it over. */
    private void connect() throws InterruptedException {
        // The manager needs an enabled default Bluetooth adapter before it scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The name matches the one answerScanAndConnect puts in the advertisement.
        if (le == null) le = new BleDeviceStandIn("AA:BB:CC:DD:EE:02", "RenteDex LE", Comm.SERVICE, Comm.DATA);
        service = Robolectric.buildService(DevicesService.class).create();
        // Starts the manager's connection task, whose scan answerScanAndConnect then answers.
        service.get().onDeviceConnected(new RecentBluetoothDevice(le.device, false), DeviceType.RenteDex);
        answerScanAndConnect();
    }

    /** The adapter answers the manager's scan, accepts the link and reports its API version. */
    private void answerScanAndConnect() throws InterruptedException {
        Set<ScanCallback> scans = scans();
        // Up to 1000 × 10 ms, about 10 s real time; if no scan starts, iterator().next() below
        // throws NoSuchElementException.
        for (int i = 0; i < 1000 && scans.isEmpty(); i++, scans = scans()) Thread.sleep(10); // the task scans after 2 s
        // One advertising field: length 12 counts the type byte and the 11 characters of "RenteDex
        // LE".
        byte[] adv = {12, 0x09, 'R', 'e', 'n', 't', 'e', 'D', 'e', 'x', ' ', 'L', 'E'};
        // parseFromBytes is a hidden platform method, so it is called by reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, adv));
        // Answers the first registered callback with callback type 1
        // (ScanSettings.CALLBACK_TYPE_ALL_MATCHES), RSSI -50 and timestamp 0.
        scans.iterator().next().onScanResult(1, new ScanResult(le.device, record, -50, 0));
        le.accept();
        // Polls for up to 5 s; if the state never reaches Connected the loop just ends, and the
        // later waits fail instead.
        for (int i = 0; i < 500 && RenteDex.ConnectionState != ConnectionStates.Connected; i++) Thread.sleep(10);
        le.notify(Comm.DATA, new byte[]{3, 0x20, 1, 0}); // the adapter's API version
        idle();
    }

    /**
     * The callbacks registered with the default adapter's LE scanner; empty until the manager
     * scans.
     */
    private static Set<ScanCallback> scans() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
    }

    /** The adapter's SendPGN packet, [length][0x01, source, PGN hi, PGN lo, priority, dest, 8, data...], then the app handles it. */
    private void pgn(int source, int pgn, int... data) {
        // 16 bytes, where 15 counts those after the first; a PGN such as 0xFEF1 splits into 0xFE
        // then 0xF1, and bytes 8 to 15 take the data.
        byte[] f = {15, 0x01, (byte) source, (byte) (pgn >> 8), (byte) pgn, 6, (byte) 0xFF, 8, 0, 0, 0, 0, 0, 0, 0, 0};
        // data needs at least eight values: fewer throw ArrayIndexOutOfBoundsException and extra
        // ones are ignored; each is cut to a byte, so 0xFF keeps its bit pattern.
        for (int i = 0; i < 8; i++) f[8 + i] = (byte) data[i];
        le.notify(Comm.DATA, f);
        idle();
    }
}
