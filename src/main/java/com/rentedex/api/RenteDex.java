/*
 * Owns the Comm link and the J1939 and J1587 handlers, and attaches itself to ELD so the static
 * ELD commands use this link. Connect runs discovery and the GATT connect on the calling thread,
 * then asks for the adapter version, whose answer decides Authenticated or NotAuthenticated.
 * Incoming packets arrive from Comm on the Bluetooth callback thread and are dispatched by their
 * first byte in onPacket. Setters either store a value or send a short command; the data request
 * helpers turn intervals into J1939 and J1587 subscriptions. A drop after a successful connect
 * starts reconnects on a new thread, up to maxReconnectAttempts.
 */
package com.rentedex.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The RenteDex adapter: finds it over BLE, connects, requests truck data (J1939 PGNs, J1708 PIDs)
 * and keeps the adapter's messages. Every state change is put in ConnectionState and announced
 * with an empty message to the handler given at construction.
 */
public class RenteDex {
    static final String API_VERSION = "1.0";
    static final int ADAPTER_API = 1;
    static final String ADAPTER_NAME = "RenteDex";

    // Packet ids beside the BFIDs: adapter control and ELD (see ELD).
    static final int PID_VERSION = 0x20, PID_MESSAGE = 0x21, PID_NOTIFICATION = 0x22, PID_KEY_STATE = 0x23,
            PID_BUS_STATE = 0x24, PID_SET_TIME = 0x30, PID_SET_LED = 0x31, PID_SET_NOTIFICATIONS = 0x32,
            PID_SET_PERFORMANCE = 0x33, PID_GET_MESSAGES = 0x34;

    /** Packet ids (first byte) of the J1939 and J1708 requests; PGN and PID data come back under SendPGN and SendPID. */
    public enum BFIDs {
        SendPGN(0x01),
        AddPGN(0x02),
        RemovePGN(0x03),
        SetCanAvailablePGN(0x04),
        SendPID(0x11),
        AddPID(0x12),
        RemovePID(0x13);

        private final int value;

        BFIDs(int value) {
            this.value = value;
        }

        /**
         * This is the byte onPacket compares with the first byte of each packet.
         */
        public int getValue() {
            return value;
        }
    }

    /** The last PGN received. */
    public static class PGNData {
        public static volatile int PGN;
        public static volatile int Source;
        /**
         * The array reference is final, so readers may hold it while its contents change.
         */
        public static final byte[] Data = new byte[8];
    }

    /** The last PID received. */
    public static class PIDData {
        public static volatile int MID;
        public static volatile int PID;
        public static volatile byte[] Data;
    }

    /**
     * Static, so shared by every instance; setState writes it before the handler message goes out.
     */
    public static volatile ConnectionStates ConnectionState = ConnectionStates.NA;
    public static boolean LoggingEnabled = false;
    public static volatile boolean pingSeen;
    public static volatile boolean dm1Pending;
    public static volatile boolean busy;
    public static volatile boolean useLongInterval;
    /** Milliseconds to wait for the answer of a synchronized request. */
    public static int timeout = 3000;
    public static int syncTimeout = 3000;

    public String trace = "";
    public String debugInfo = "";
    public boolean UseBLE = true;
    public boolean UseBT21 = false;

    private final Context context;
    private Handler handler;
    final Comm comm;
    final J1939 j1939;
    final J1587 j1587;

    private boolean ignoreJ1939, ignoreJ1708, connectToLastAdapter, notificationsOn, performanceMode;
    private boolean optimizeDataRetrieval, useInsecureConnection;
    private long minInterval = 1000, discoveryTimeout = 10000;
    /**
     * reconnectAttempts counts tries since the last successful connect, which resets it to zero.
     */
    private int maxConnectAttempts = 1, maxReconnectAttempts = 0, reconnectAttempts;
    /**
     * Volatile because these are written on the Bluetooth callback thread and read from callers.
     */
    private volatile boolean reconnecting, truckDataChanged, canAvailable, j1708Available, keyOn;
    private int ledBrightness = -1, adapterApi = -1;
    private String adapterId = "";
    private BluetoothDevice device;
    private String message = "", notificationMessage = "", notificationLocation = "";

    public RenteDex(Context context, Handler handler) {
        // The application context is kept when there is one, so this object does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        comm = new Comm(this);
        j1939 = new J1939(context, this, comm);
        j1587 = new J1587(context, this, comm);
        Truck.resetValues();
        // ELD is static, so the most recently constructed instance becomes the one its commands go
        // through.
        ELD.attach(this);
    }

    void setState(ConnectionStates state) {
        // Every call sends a message, even when the state is unchanged; e.g. Connected arrives
        // with what 6.
        ConnectionState = state;
        // Read once into a local so a concurrent Dispose clearing the field cannot cause a call on
        // null.
        Handler h = handler;
        if (h != null) h.sendEmptyMessage(state.ordinal());
    }

    public String APIVersion() {
        return API_VERSION;
    }

    public boolean IsConnected() {
        return comm.connected;
    }

    public boolean IsReconnecting() {
        return reconnecting;
    }

    public boolean IsCompatible() {
        // adapterApi stays -1 until the version answer arrives, so this is false before then.
        return adapterApi == ADAPTER_API;
    }

    public String AdapterId() {
        return adapterId;
    }

    public boolean IsCANAvailable() {
        return canAvailable;
    }

    public boolean IsJ1708Available() {
        return j1708Available;
    }

    /** True once after new truck data arrived. */
    public boolean IsTruckDataChanged() {
        boolean changed = truckDataChanged;
        truckDataChanged = false;
        return changed;
    }

    public boolean KeyState() {
        return keyOn;
    }

    public int LedBrightness() {
        return ledBrightness;
    }

    public String Message() {
        return message;
    }

    public void ClearMessages() {
        message = "";
    }

    public String NotificationMessage() {
        return notificationMessage;
    }

    public String NotificationLocation() {
        return notificationLocation;
    }

    public void ClearNotificationMessage() {
        notificationMessage = "";
        notificationLocation = "";
    }

    public void SetUseInsecureConnection(boolean insecure) {
        useInsecureConnection = insecure;
    }

    public void SetIgnoreJ1939(boolean ignore) {
        ignoreJ1939 = ignore;
    }

    public void SetIgnoreJ1708(boolean ignore) {
        ignoreJ1708 = ignore;
    }

    public void SetMinInterval(long ms) {
        minInterval = ms;
    }

    public void SetDiscoveryTimeout(long ms) {
        discoveryTimeout = ms;
    }

    public void SetMaxConnectAttempts(int attempts) {
        // Values below one are raised to one, so Connect always makes at least one attempt.
        maxConnectAttempts = Math.max(1, attempts);
    }

    public void SetMaxReconnectAttempts(int attempts) {
        // Not clamped; zero or less disables reconnecting, since onLinkLost compares the count
        // against it.
        maxReconnectAttempts = attempts;
    }

    public void SetConnectToLastAdapter(boolean last) {
        connectToLastAdapter = last;
    }

    public void SetAdapterId(String id) {
        // null is stored as empty, which lets discovery accept any adapter even in last-adapter
        // mode.
        adapterId = id == null ? "" : id;
    }

    public void SetOptimizeDataRetrieval(boolean optimize) {
        optimizeDataRetrieval = optimize;
        // Also sets the static useLongInterval, which every instance shares.
        useLongInterval = optimize;
    }

    public void SetLedBrightness(int level) {
        // Kept locally even when the send is dropped; the level is cast to one byte, so only 0 to
        // 255 reach the adapter unchanged.
        ledBrightness = level;
        comm.send(new byte[]{PID_SET_LED, (byte) level});
    }

    public void SetNotificationsOn(boolean on) {
        // The local flag is set whether or not the link is up.
        notificationsOn = on;
        comm.send(new byte[]{PID_SET_NOTIFICATIONS, Helper.toByte(on)});
    }

    public void SetPerformanceModeOn(boolean on) {
        performanceMode = on;
        comm.send(new byte[]{PID_SET_PERFORMANCE, Helper.toByte(on)});
    }

    public void GetMessages() {
        comm.send(new byte[]{PID_GET_MESSAGES});
    }

    public void GetKeyState() {
        comm.send(new byte[]{PID_KEY_STATE});
    }

    /** Sets the adapter clock to the phone's UTC time. */
    public void SetTime() {
        // The packet is the id followed by the packed UTC date bytes.
        byte[] date = Helper.packDateBytes(Helper.utcCalendar());
        byte[] packet = new byte[1 + date.length];
        packet[0] = PID_SET_TIME;
        System.arraycopy(date, 0, packet, 1, date.length);
        comm.send(packet);
    }

    private long interval(long requested) {
        // Raises requests below minInterval to it: with the default 1000, a request of 250 or 0
        // becomes 1000.
        return Math.max(requested, minInterval);
    }

    /**
     * Adds a J1939 subscription and a J1587 one unless that bus is ignored or no id is given for
     * it; the J1939 request type follows the interval, positive meaning Always.
     */
    private void request(J1939.Sources source, J1939.PGNs pgn, J1587.MIDs mid, J1587.PIDs pid, long interval) {
        if (!ignoreJ1939 && pgn != null) {
            j1939.addPgnFrom(source, pgn, interval, comm.requestTypeForInterval(interval), false);
        }
        if (!ignoreJ1708 && pid != null) {
            j1587.addPid(mid, pid, interval, false);
        }
    }

    /** RPM and road speed. */
    public void GetEngineData1(RetrievalMethods method, long interval) {
        // Each call adds one subscription per PGN and PID pair, so the two lines request RPM and
        // speed separately.
        request(J1939.Sources.Engine, J1939.PGNs.EEC1, J1587.MIDs.Engine, J1587.PIDs.RPM, interval(interval));
        request(J1939.Sources.Global, J1939.PGNs.CruiseControlVehSpeed, J1587.MIDs.Engine, J1587.PIDs.Speed, interval(interval));
    }

    /** Coolant and oil temperatures and pressures. */
    public void GetEngineData3(RetrievalMethods method, long interval) {
        request(J1939.Sources.Engine, J1939.PGNs.EngineTemp, J1587.MIDs.Engine, J1587.PIDs.CoolantTemp, interval(interval));
        request(J1939.Sources.Engine, J1939.PGNs.EngineFluidLevPres, J1587.MIDs.Engine, J1587.PIDs.OilPressure, interval(interval));
    }

    public void GetEngineHours(RetrievalMethods method, long interval) {
        request(J1939.Sources.Engine, J1939.PGNs.EngineHoursRevolutions, J1587.MIDs.Engine, J1587.PIDs.TotalHours, interval(interval));
    }

    public void GetOdometer(RetrievalMethods method, long interval) {
        request(J1939.Sources.Global, J1939.PGNs.HiResVehicleDist, J1587.MIDs.Engine, J1587.PIDs.Distance, interval(interval));
        // The lower-resolution distance PGN is also requested, with no J1708 counterpart.
        request(J1939.Sources.Global, J1939.PGNs.VehicleDist, null, null, interval(interval));
    }

    public void GetEngineVIN(RetrievalMethods method, long interval) {
        request(J1939.Sources.Engine, J1939.PGNs.ComponentId, J1587.MIDs.Engine, J1587.PIDs.ComponentId, interval(interval));
    }

    public void GetTruckVIN(RetrievalMethods method, long interval) {
        request(J1939.Sources.Global, J1939.PGNs.VehicleId, J1587.MIDs.Instruments, J1587.PIDs.VIN, interval(interval));
    }

    /** Asks the adapter for its current ELD data (position, odometer, hours, time). */
    public void GetELDData() {
        ELD.requestData();
    }

    /**
     * Finds the adapter (the remembered one when connecting to the last adapter) and connects;
     * blocks until connected or every attempt failed.
     */
    public void Connect() throws InterruptedException {
        // Stops early once connected; a failed discovery still uses up an attempt and announces
        // NotConnected before the next.
        for (int attempt = 0; attempt < maxConnectAttempts && !comm.connected; attempt++) {
            setState(ConnectionStates.Discovering);
            BluetoothDevice found = discover();
            if (found == null) {
                setState(ConnectionStates.NotConnected);
                continue;
            }
            device = found;
            setState(ConnectionStates.Connecting);
            // discoveryTimeout also bounds the GATT connect and the notification setup.
            if (comm.connect(context, found, discoveryTimeout)) {
                // The address is remembered so a later connect to the last adapter can pick it
                // out.
                adapterId = found.getAddress();
                reconnectAttempts = 0;
                // Reconnected versus Connected follows the flag set in onLinkLost, which is
                // cleared right after.
                setState(reconnecting ? ConnectionStates.Reconnected : ConnectionStates.Connected);
                reconnecting = false;
                // The version answer, handled in onPacket, decides Authenticated or
                // NotAuthenticated.
                comm.send(new byte[]{PID_VERSION});
            } else {
                setState(ConnectionStates.ConnectTimeout);
            }
        }
        // Failure is reported only after every attempt; while reconnecting it is NotReconnected.
        if (!comm.connected) setState(reconnecting ? ConnectionStates.NotReconnected : ConnectionStates.NotConnected);
    }

    /**
     * Scans until the first device whose advertised name starts with ADAPTER_NAME, and in
     * last-adapter mode whose address matches adapterId, or until discoveryTimeout; null when
     * there is no BLE scanner.
     */
    private BluetoothDevice discover() throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return null;
        // A one-element array lets the scan callback on another thread hand back the device; the
        // latch makes that write visible after await.
        final BluetoothDevice[] result = new BluetoothDevice[1];
        final CountDownLatch latch = new CountDownLatch(1);
        ScanCallback cb = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult r) {
                BluetoothDevice d = r.getDevice();
                String name = r.getScanRecord() != null ? r.getScanRecord().getDeviceName() : null;
                if (name == null || !name.startsWith(ADAPTER_NAME)) return;
                // An empty adapterId lets the first matching adapter through even in last-adapter
                // mode; addresses compare ignoring case.
                if (connectToLastAdapter && !adapterId.isEmpty() && !adapterId.equalsIgnoreCase(d.getAddress())) return;
                result[0] = d;
                latch.countDown();
            }
        };
        scanner.startScan(cb);
        try {
            latch.await(discoveryTimeout, TimeUnit.MILLISECONDS);
        } finally {
            // The scan is stopped even when the wait is interrupted.
            scanner.stopScan(cb);
        }
        if (result[0] != null) setState(ConnectionStates.AdapterFound);
        return result[0];
    }

    public void Disconnect() {
        // Clearing reconnecting here and connected in comm.disconnect keeps the resulting link
        // drop from starting a reconnect.
        reconnecting = false;
        setState(ConnectionStates.Disconnecting);
        comm.disconnect();
        setState(ConnectionStates.Disconnected);
    }

    public void Dispose() {
        Disconnect();
        j1939.Dispose();
        j1587.Dispose();
        // After this no handler remains, so later state changes are no longer announced.
        handler = null;
    }

    public void logError(String trace, String info, Exception e) {
        Log.e("RenteDex", trace + " " + info, e);
    }

    void onCommTimeout() {
        setState(ConnectionStates.CommTimeout);
    }

    /** The link dropped without Disconnect: reconnect while attempts are left. */
    void onLinkLost() {
        if (reconnectAttempts < maxReconnectAttempts) {
            reconnectAttempts++;
            reconnecting = true;
            setState(ConnectionStates.Reconnecting);
            new Thread(() -> {
                try {
                    Connect();
                } catch (InterruptedException ignored) {
                }
            }, "RenteDexReconnect").start();
        } else {
            setState(ConnectionStates.Disconnected);
        }
    }

    /** One whole packet from the adapter. */
    void onPacket(byte[] p) {
        // Dispatches on the first byte; a RuntimeException, such as from a packet too short for
        // its layout, is logged and becomes SystemError, so one bad packet does not stop later
        // ones.
        int id = p[0] & 0xFF;
        try {
            if (id == BFIDs.SendPGN.getValue()) {
                // Only data the handler reports as changed raises the flag and DataChanged.
                if (j1939.processData(p)) dataChanged();
            } else if (id == BFIDs.SendPID.getValue()) {
                if (j1587.receiveData(p)) dataChanged();
            } else if (id == PID_VERSION) {
                // p[1] is the adapter API level and p[2] holds flags; e.g. p[2] of 5 sets
                // extendedProtocol and dmSupported and clears extendedFrames.
                adapterApi = p[1];
                Adapter.extendedProtocol = (p[2] & 1) != 0;
                Adapter.extendedFrames = (p[2] & 2) != 0;
                Adapter.dmSupported = (p[2] & 4) != 0;
                setState(IsCompatible() ? ConnectionStates.Authenticated : ConnectionStates.NotAuthenticated);
            } else if (id == PID_MESSAGE) {
                // Everything after the id is the message text, replacing any earlier message.
                message = new String(p, 1, p.length - 1, StandardCharsets.US_ASCII);
                setState(ConnectionStates.AdapterMessage);
            } else if (id == PID_NOTIFICATION) {
                // The location is length-prefixed at byte 1 and the message is the rest; e.g. p[1]
                // of 3 gives location bytes 2 to 4 and message from byte 5.
                notificationLocation = Helper.readLengthPrefixedString(p, 1);
                int off = 2 + (p[1] & 0xFF);
                notificationMessage = new String(p, off, p.length - off, StandardCharsets.US_ASCII);
                setState(ConnectionStates.Notification);
            } else if (id == PID_KEY_STATE) {
                keyOn = p[1] != 0;
                dataChanged();
            } else if (id == PID_BUS_STATE) {
                boolean can = p[1] != 0, j1708 = p[2] != 0;
                // States are announced only on a rise from unavailable to available, not on every
                // bus packet.
                boolean canStarted = can && !canAvailable, j1708Started = j1708 && !j1708Available;
                canAvailable = can;
                j1708Available = j1708;
                if (canStarted) setState(ConnectionStates.J1939Starting);
                if (j1708Started) setState(ConnectionStates.J1708Restarting);
            } else if (!ELD.onPacket(id, p)) {
                Helper.log("unknown packet " + id, false);
            }
        } catch (RuntimeException e) {
            logError(trace, "packet " + id, e);
            setState(ConnectionStates.SystemError);
        }
    }

    private void dataChanged() {
        // Sets the flag that IsTruckDataChanged reads and clears, before announcing DataChanged.
        truckDataChanged = true;
        setState(ConnectionStates.DataChanged);
    }
}
