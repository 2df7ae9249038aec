/*
 * Wraps one RenteDex adapter handle and the static ELD and Truck APIs, turning adapter events into
 * listener callbacks. The constructor applies adapter settings. connect and reconnect run a
 * ConnectionTask that may toggle Bluetooth and then calls Connect. Adapter events reach
 * messageHandler, which branches on the static RenteDex.ConnectionState: connection configures the
 * adapter, and an ELDConnected event schedules initEld. initEld starts recording and may launch a
 * polling thread that fetches device records one at a time, keeps start/stop driving records,
 * sorts them and hands them to RecordsListener. The connection flags and eldUploading are read and
 * written by the handler thread, the upload thread and public callers.
 */
package app.eld.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.api.RenteDex;
import com.rentedex.api.ConnectionStates;
import com.rentedex.api.ELD;
import com.rentedex.api.RecordIds;
import com.rentedex.api.RecordingModes;
import com.rentedex.api.RetrievalMethods;
import com.rentedex.api.Truck;

import app.debug.AdapterPrefs;
import app.debug.ConnectionState;
import app.debug.Logger2;
import app.debug.TimeFormatKt;

import app.eld3.DeviceRecord;
import app.eld3.RecordTypeConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class RenteDexDeviceManager {
    /**
     * Tag passed to every Logger2 call made by this class and its nested task.
     */
    private static final String TAG = "f";
    /**
     * 10 seconds, i.e. 10000 ms, handed to SetDiscoveryTimeout in initializeAdapter.
     */
    private static final int DISCOVERY_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);
    /**
     * 1000 ms period used for every OnInterval data request sent to the adapter.
     */
    private static final int REQUEST_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * The ELD state this instance last reported to its listener.
     */
    @NonNull
    private volatile ConnectionState eldState = ConnectionState.NA;
    /**
     * Static, so the one-minute throttle on Bluetooth resets in ConnectionTask spans every
     * instance in the process; 0 means no reset has happened yet.
     */
    private static volatile long lastBluetoothResetTime = 0L;

    /**
     * Stays null when the system has no BluetoothManager; ConnectionTask then skips the
     * disable/enable cycle and only calls Connect.
     */
    @Nullable
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Read by initializeAdapter, which every connect call runs, so a change takes effect on the
     * next connection attempt: true selects BT21, false selects BLE.
     */
    public boolean useBt21Adapter;
    @NonNull
    private ELD eld;
    @NonNull
    private String adapterId = "";
    @NonNull
    private RenteDex rentedex;
    /**
     * True from ConnectionTask.onPreExecute until onPostExecute; blocks new connect attempts in
     * between.
     */
    private boolean connecting;
    private boolean reconnecting;
    private boolean connected;
    /**
     * Set once by requestEldStart and cleared only by disposeInternal; while it is set,
     * DataChanged and ELDConnected events are ignored.
     */
    private boolean eldStartRequested;
    /**
     * Gate for requestTruckData: while set, requests are resent only when the bus becomes
     * available, so clearing it forces the next call to resend.
     */
    private boolean truckDataRequested;
    /**
     * Lets initEld run once; cleared by the 20-second timeout in the upload loop so a later
     * ELDConnected can start again.
     */
    private boolean eldStarted;
    /**
     * Loop condition of the upload thread; clearing it ends the loop after its current one-second
     * pass.
     */
    public boolean eldUploading;
    /**
     * Set by stopEld and cleared by initEld; while set, startUploadThread refuses to start a
     * thread.
     */
    private boolean eldStopping;

    /**
     * At most one task is kept; connect and disconnect cancel the previous one before dropping it.
     */
    private ConnectionTask connectionTask = null;

    @NonNull
    private ConnectionStates connectionState = ConnectionStates.NotConnected;

    private @Nullable
    DataListener dataListener;
    @Nullable
    private RecordsListener recordsListener;
    private @Nullable
    StateListener stateListener;

    @NonNull
    private final ArrayList<DeviceRecord> eldRecords = new ArrayList<>();

    @NonNull
    private String pendingNotification = "";
    @NonNull
    private String pendingMessage = "";
    /**
     * Time the last connection attempt finished; reconnect waits at least 5 seconds after it. 0
     * lets the first reconnect through.
     */
    private volatile long lastConnectAttempt = 0L;
    /**
     * Number of the last record fetched, -1 before any. It drives the next GetRecord number and
     * the count passed to DeleteRecords.
     */
    private int lastRecordNo = -1;

    /**
     * Time of the last engine data re-request in onTruckDataChanged, limiting those re-requests to
     * one per 30 seconds.
     */
    private long lastSpeedRequest = 0L;

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {

        // Target of the delayed post in the ELDConnected branch; initEld rechecks connected and
        // eldStarted when it finally runs.
        private void runDelayedInit() {
            initEld();
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            try {
                // The branch reads the static RenteDex.ConnectionState and not the message
                // contents. Any exception raised while handling an event is swallowed, so one bad
                // event does not stop later ones.
                switch (RenteDex.ConnectionState) {
                    case Connecting:
                        // Takes the reconnecting path only on the first Connecting event of a
                        // reconnect, so flags and logs are not reapplied on repeats.
                        if (rentedex.IsReconnecting() && !reconnecting) {
                            onAdapterReconnecting();
                        }
                        updateStatus();
                        break;
                    case NotReconnected:
                        if (reconnecting) {
                            onAdapterNotReconnected();
                        }
                        updateStatus();
                        break;
                    case Connected:
                    case Authenticated:
                    case Reconnected:
                        onAdapterConnected();
                        updateStatus();
                        break;
                    case Disconnected:
                    case NotConnected:
                        // Resets flags only if a session was believed up, so repeated disconnect
                        // events after the first are ignored.
                        if (reconnecting || connected) {
                            onAdapterDisconnected();
                        }
                        updateStatus();
                        break;
                    case Reconnecting:
                        onAdapterReconnecting();
                        updateStatus();
                        break;
                    case NotAuthenticated:
                        onAdapterNotAuthenticated();
                        updateStatus();
                        break;
                    case AdapterMessage:
                        processMessages();
                        updateStatus();
                        break;
                    case Notification:
                        processNotifications();
                        updateStatus();
                        break;
                    case SystemError:
                        if (reconnecting || connected) {
                            // Disconnects only if a session was up; onSystemError below still
                            // drains and logs the pending adapter text in either case.
                            rentedex.Disconnect();
                            resetConnectionFlags();
                        }
                        onSystemError();
                        updateStatus();
                        break;
                    case J1939Starting:
                    case J1708Restarting:
                        truckDataRequested = false;
                        // Clearing the flag makes requestTruckData resend its requests after the
                        // bus restarts, because the old interval requests are no longer relied on.
                        requestTruckData();
                        updateStatus();
                        break;
                    case AdapterTimeout:
                    case CommTimeout:
                    case ConnectTimeout:
                        if (reconnecting || connected) {
                            rentedex.Disconnect();
                            resetConnectionFlags();
                            // Logged only when a live session was torn down, not for a timeout
                            // while already idle.
                            logError("AdapterTimeout - The Adapter Timed Out. ");
                        }
                        updateStatus();
                        break;
                    case DataChanged:
                        if (!eldStartRequested) {
                            // Engine data is only polled until an ELD start is requested; after
                            // that the instance is being disposed.
                            onTruckDataChanged();
                        }
                        updateStatus();
                        break;
                    case CANFilterFull:
                        logError("Adapter Data Retrieval The CAN Filter is Full. Some data will not be retrieved.");
                        updateStatus();
                        break;
                    case ELDConnected:
                        if (!eldStartRequested) {
                            // Delays initEld by 2000 ms on the same thread; by then the adapter
                            // configuration started in onAdapterConnected has been sent.
                            new android.os.Handler().postDelayed(this::runDelayedInit, 2000L);
                        }
                        updateStatus();
                        break;
                    default:
                        updateStatus();
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    };

    private long lastPollTime = System.currentTimeMillis();
    private long lastRecordTime = -1;
    private boolean engineRunning;
    private boolean vinRequested;
    private boolean engineVinRequested;
    private long engineRpm = -1;
    private Handler pendingEngineCheck = null;
    private boolean reconnectBlocked;
    private boolean loggingEnabled = true;

    /**
     * The constructing thread must have a Looper, since messageHandler is created with the
     * no-argument Handler constructor.
     */
    public RenteDexDeviceManager(@NonNull Context context, boolean useBt21) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        rentedex = new RenteDex(context, messageHandler);
        eld = new com.rentedex.api.ELD();

        logDebug("initialized in constructor, version of API " + rentedex.APIVersion());
        // Only Android release strings starting with "4.0." select the insecure connection, e.g.
        // "4.0.4" gives true and "4.4.2" gives false.
        final boolean useInsecure = Build.VERSION.RELEASE.startsWith("4.0.");
        if (useInsecure) {
            rentedex.SetUseInsecureConnection(true);
            logDebug("setting connection type to SECURE");
        } else {
            rentedex.SetUseInsecureConnection(false);
            logDebug("setting connection type to INSECURE");
        }

        useBt21Adapter = useBt21;
        // Applies adapter settings right away so the instance is configured before the first
        // connect, which applies them again.
        initializeAdapter();
    }

    /**
     * Runs for Connected, Authenticated and Reconnected events, so it can run more than once per
     * session; each run calls ELD.Connect and configureAdapter again.
     */
    private void onAdapterConnected() {
        logDebug("Adapter connected.");
        AdapterPrefs.setEldDeviceType("Rentedex");
        connected = true;
        reconnecting = false;
        com.rentedex.api.ELD.Connect();
        logDebug("y ELD.Connect ");
        configureAdapter();
    }

    private void onAdapterDisconnected() {
        logError("Adapter disconnected.");
        resetConnectionFlags();
    }

    private void onAdapterNotAuthenticated() {
        logError("Adapter not authenticated.");
        resetConnectionFlags();
    }

    /**
     * Common end of every failure path; updateStatus reports the resulting state to the
     * StateListener and drains pending messages.
     */
    private void resetConnectionFlags() {
        logError("Adapter not connected. ");
        connected = false;
        reconnecting = false;
        updateStatus();
    }

    private void onAdapterNotReconnected() {
        logError("Adapter not re-connected.");
        resetConnectionFlags();
    }

    /**
     * Logs the entry only on the first call, but always sets the flags and drains adapter
     * notifications; connect also calls it to mark an attempt in progress.
     */
    private void onAdapterReconnecting() {
        if (!reconnecting) {
            logError("adapterReconnecting");
        }
        connected = false;
        reconnecting = true;
        processNotifications();
        logError("Adapter re-connecting.");
    }

    /**
     * Schedules at most one check, 10 seconds out, and only when RPM differs from the last sampled
     * value; pendingEngineCheck is the guard, and updateEngineState clears it so a later data
     * change can schedule again.
     */
    private void scheduleEngineRpmCheck() {
        if (engineRpm != Truck.RPM) {
            if (pendingEngineCheck == null) {
                final RenteDexDeviceManager thiz = this;
                pendingEngineCheck = new android.os.Handler();
                pendingEngineCheck.postDelayed(
                        thiz::updateEngineState,
                        TimeUnit.SECONDS.toMillis(10)
                );
            }
        }
    }

    @NonNull
    private DeviceRecord createEldRecord(@NonNull RecordIds ids) {
        logDebug("y createEldRecord :: start, record time " + eld.Date());
        final DeviceRecord newRecord = new DeviceRecord();
        final DateTime eldDateTime = new DateTime(eld.Date().getTime(), DateTimeZone.UTC);
        newRecord.setTime(eldDateTime);
        newRecord.setOdometer(eld.Odometer());
        newRecord.setRecordIndex(ids.getValue());
        newRecord.setType(
                RecordTypeConverter.INSTANCE.typeFromEldCode(ids.getValue())
        );
        newRecord.setEngineHours(eld.TotalHours());
        newRecord.setEldRecordNumber(lastRecordNo);
        final double lat = eld.Latitude();
        final double lon = eld.Longitude();
        newRecord.setCoordinates(lat == 0 && lon == 0 ? "" : eld.Latitude() + ", " + eld.Longitude());
        logDebug("y createEldRecord :: done " + newRecord);
        return newRecord;
    }

    /**
     * Moves disposal off the calling thread, which is the main thread when posted from
     * requestEldStart.
     */
    private synchronized void disposeAsync() {
        final RenteDexDeviceManager thiz = this;
        new Thread(thiz::disposeInternal).start();
    }

    /**
     * Rounds half-up at the given scale, then converts to float, e.g. 12.345 at scale 2 becomes
     * 12.35 and prints "12.35".
     */
    private String formatDouble(double val, int scale) {
        final BigDecimal decimal = BigDecimal.valueOf(val);
        return String.valueOf(
                decimal
                        .setScale(scale, RoundingMode.HALF_UP)
                        .floatValue()
        );
    }

    /**
     * Negative values mean the device reported none and print "NA"; 0 is formatted normally as
     * "0.0".
     */
    private String formatFloatOrNa(float val, int scale) {
        return val < 0 ? "NA" : formatDouble(val, scale);
    }

    /**
     * Runs after each connect event. An incompatible adapter is disconnected, which blocks for
     * about 2 seconds. The adapter id is fetched only once and saved so initializeAdapter can
     * reuse it on later connects.
     */
    private void configureAdapter() {
        if (!rentedex.IsCompatible()) {
            logError("Incompatible Adapter.");
            disconnect();
            return;
        }
        if (TextUtils.isEmpty(adapterId)) {
            adapterId = rentedex.AdapterId();
            AdapterPrefs.setRentedexAdapterId(adapterId);
            Logger2.INSTANCE.debug(TAG, "getAdapterData :: retrieved adapter id " + adapterId);
        }
        rentedex.SetNotificationsOn(false);
        rentedex.SetLedBrightness(1);
        rentedex.SetPerformanceModeOn(true);
        // Requests pending adapter messages, which arrive later as an AdapterMessage event.
        rentedex.GetMessages();
    }

    /**
     * Does nothing when the adapter is down. With records on the device it marks uploading,
     * notifies once per retrieval and starts the polling thread; with none it stops the ELD.
     */
    private void retrieveEldRecords() {
        final String freeMemPerc = formatFloatOrNa(com.rentedex.api.ELD.RemainingPercent(), 2);
        final String remainTime = formatFloatOrNa(com.rentedex.api.ELD.RemainingTime(), 2) + " hrs)";
        logDebug("y getEldRecords :: start, ELD remaining memory perc " + freeMemPerc + " remaining time " + remainTime);
        if (rentedex.IsConnected()) {
            if (com.rentedex.api.ELD.CurrentRecordNo() > 0) {
                if (!eldUploading) {
                    eldUploading = true;
                    notifyRecordsRetrieval();
                }
                startUploadThread();
                logDebug("y getEldRecords :: start upload... done");
            } else {
                logDebug("y getEldRecords :: no eld records");
                stopEld();
            }
        }
        logDebug("y getEldRecords :: done...");
    }

    /**
     * Runs at most once until eldStarted is cleared. The recording mode is set before startEld so
     * its check that recording is enabled passes.
     */
    private void initEld() {
        if (connected && !eldStarted) {
            logDebug("y :: initELD :: start, ELD serial no " + AdapterPrefs.getBlankString());
            eldStarted = true;
            eldStopping = false;
            com.rentedex.api.ELD.SetRecordingMode(RecordingModes.RecordDisconnected);
            startEld();
            retrieveEldRecords();
        }
    }

    /**
     * Loads the saved adapter id only when none is held in memory. BLE and BT21 are exclusive:
     * BT21 ignores J1939, BLE ignores J1708. One connect attempt and no automatic reconnects, so
     * reconnection is driven by reconnect().
     */
    private void initializeAdapter() {
        logDebug("initialize adapter start");
        if (TextUtils.isEmpty(adapterId)) {
            adapterId = AdapterPrefs.getRentedexAdapterId();
            if (!TextUtils.isEmpty(adapterId)) {
                Logger2.INSTANCE.debug(TAG, "initializeAdapter :: retrieved saved adapter id from prefs " + adapterId);
            }
        }
        rentedex.UseBLE = !useBt21Adapter;
        rentedex.UseBT21 = useBt21Adapter;
        rentedex.SetIgnoreJ1939(useBt21Adapter);
        rentedex.SetIgnoreJ1708(!useBt21Adapter);
        rentedex.SetMinInterval(1000);
        rentedex.SetDiscoveryTimeout(DISCOVERY_TIMEOUT_MS);
        rentedex.SetMaxConnectAttempts(1);
        rentedex.SetMaxReconnectAttempts(0);
        rentedex.SetConnectToLastAdapter(true);
        rentedex.SetAdapterId(adapterId);
        rentedex.SetOptimizeDataRetrieval(true);
        // LED brightness setup
        if (1 != rentedex.LedBrightness()) {
            rentedex.SetLedBrightness(1);
        }
        logDebug("done");
    }

    /**
     * Running means RPM above 0 while connected; the listener is notified on every check, even
     * when the state has not changed.
     */
    private void updateEngineState() {
        engineRpm = Truck.RPM;
        final boolean newState = engineRpm > 0 && rentedex.IsConnected();
        if (engineRunning != newState) {
            engineRunning = newState;
        }
        final DataListener listener = dataListener;
        if (listener != null) {
            listener.onEngineStateChanged(newState);
        }
        // Cleared last so scheduleEngineRpmCheck can queue the next check.
        pendingEngineCheck = null;
    }

    /**
     * Detaches the state and data listeners but keeps the records listener, then releases the
     * RenteDex resources and clears eldStartRequested.
     */
    private void disposeInternal() {
        logDebug("[RENTEDEX_ELD] disposeInternal :: start...");
        stateListener = null;
        dataListener = null;
        rentedex.Dispose();
        eldStartRequested = false;
        logDebug("[RENTEDEX_ELD] disposeInternal :: done...");
    }

    /**
     * Runs on its own thread. Record 1 is requested first; each answer is picked up by polling
     * IsDataRetrieved, and processEldData requests the next record through uploadNextRecord.
     */
    private void uploadEldRecordsLoop() {
        com.rentedex.api.ELD.StartUpload();
        com.rentedex.api.ELD.GetRecord(1);
        // This is a do-while, so it polls at least once. It polls once per second until
        // eldUploading is cleared (by uploadNextRecord, processEldData or the timeout below) or the
        // adapter drops.
        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                logError("y :: startUploadEldRecordsThread :: InterruptedException " + e.toString());
                Thread.currentThread().interrupt();
            }
            // lastRecordTime is -1 until the first record arrives, so the timeout starts counting
            // only then; e.g. last record at t and now t+20000 ms ends the retrieval.
            if (lastRecordTime > 0 && (System.currentTimeMillis() - lastRecordTime) >= TimeUnit.SECONDS.toMillis(20)) {
                eldStarted = false;
                eldUploading = false;
                logDebug(
                        "y startUploadEldRecordsThread :: stopping ELD records retrieval" +
                                " as lastRecordRetrieval event happened " +
                                TimeFormatKt.formatElapsed(System.currentTimeMillis() - lastRecordTime)
                );
                lastRecordTime = -1;
                final StateListener listener = stateListener;
                if (listener != null) {
                    eldState = ConnectionState.Connected;
                    listener.onStateChanged(eldState);
                }
                stopEld();
            }
            if (com.rentedex.api.ELD.IsDataRetrieved()) {
                processEldData();
            }
        } while (eldUploading && rentedex.IsConnected());
    }

    /**
     * Ascending by record time, used to sort eldRecords before they are handed over.
     */
    private static int compareRecordsByTime(DeviceRecord a, DeviceRecord b) {
        return a.getTime().compareTo(b.getTime());
    }

    private void logDebug(@NonNull String msg) {
        if (loggingEnabled) {
            Logger2.INSTANCE.debug(TAG, "[RENTEDEX_DEVICE] :: " + Thread.currentThread().getId() + " " + msg);
        }
    }

    /**
     * Reads and clears the notification, prefixing its location as "location - text", then appends
     * any adapter message after CRLF. Both empty gives "", and a message alone gives "\r\n" plus
     * the message.
     */
    private String processNotifications() {
        String notifyMessage = rentedex.NotificationMessage();
        if (!notifyMessage.equals("")) {
            if (!rentedex.NotificationLocation().equals("")) {
                notifyMessage = rentedex.NotificationLocation() + " - " + notifyMessage;
            }
            rentedex.ClearNotificationMessage();
            logNotification(notifyMessage);
        }

        final String message = processMessages();
        if (!message.equals("")) {
            notifyMessage += "\r\n" + message;
        }
        return notifyMessage;
    }

    @NonNull
    private String processMessages() {
        // Reading clears the adapter message queue, so each message is returned and logged once.
        final String message = rentedex.Message();
        if (!message.equals("")) {
            rentedex.ClearMessages();
            logNotification(message);
        }
        return message;
    }

    private void logError(@NonNull String msg) {
        if (loggingEnabled) {
            Logger2.INSTANCE.error(TAG, "[RENTEDEX_DEVICE_ERROR] :: " + Thread.currentThread().getId() + " " + msg);
        }
    }

    private void logNotification(String msg) {
        if (loggingEnabled) {
            logDebug("logNotifications NOTIFICATION :: " + msg);
        }
    }

    /**
     * Does nothing without a DataListener, so VIN requests start only after a listener is
     * attached; each flag limits its VIN request to once per instance.
     */
    private void notifyDataChanged() {
        final DataListener listener = dataListener;
        if (listener != null) {
            listener.onDataChanged();
            if (TextUtils.isEmpty(Truck.VIN) && !vinRequested) {
                vinRequested = true;
                rentedex.GetEngineVIN(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            }
            if (TextUtils.isEmpty(Truck.EngineVIN) && !engineVinRequested) {
                engineVinRequested = true;
                rentedex.GetTruckVIN(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            }
            scheduleEngineRpmCheck();
        }
    }

    /**
     * Maps ConnectionStates by ordinal into three groups, so reordering that enum changes the
     * mapping. The connected group returns without notifying when the state is already Connected
     * or EldRecordsRetrieval, so an ongoing retrieval is not overwritten and repeats are not sent.
     * Every other ordinal maps to Connecting.
     */
    private void updateConnectionState() {
        if (stateListener != null) {
            // mapped by ConnectionStates ordinal
            switch (connectionState.ordinal()) {
                case 1:
                case 7:
                case 8:
                    eldState = ConnectionState.Disconnected;
                    break;
                case 6:
                case 10:
                case 12:
                case 13:
                case 15:
                case 16:
                case 25:
                case 27:
                    if (eldState != ConnectionState.Connected &&
                            eldState != ConnectionState.EldRecordsRetrieval) {
                        eldState = ConnectionState.Connected;
                    } else {
                        return;
                    }
                    break;
                default:
                    eldState = ConnectionState.Connecting;
                    break;
            }
            stateListener.onStateChanged(eldState);
        }
    }

    /**
     * Reports retrieval only when both a records listener and a state listener are attached.
     */
    private void notifyRecordsRetrieval() {
        if (recordsListener != null && stateListener != null) {
            eldState = ConnectionState.EldRecordsRetrieval;
            stateListener.onStateChanged(eldState);
        }
    }

    /**
     * Instance settings applied by startEld only while the ELD has not been started.
     */
    private void configureEldParams() {
        logDebug("y setELDParams :: start");
        eld.ELDInterval = 60f;
        eld.AlignELD = false;
        eld.RecordIFTA = false;
        eld.IFTAInterval = 1f;
        eld.AlignIFTA = false;
        eld.RecordStats = false;
        eld.StatsInterval = 60f;
        eld.AlignStats = false;
        logDebug("y setELDParams :: done");
    }

    /**
     * The re-request fires only while speed is at or below 0, e.g. 31 seconds after the last one
     * it fires, after 29 seconds it does not. Listeners hear only when the adapter flags truck
     * data as changed.
     */
    private void onTruckDataChanged() {
        requestTruckData();
        // re-request engine data at most every 30 seconds while the reported speed is zero
        if (System.currentTimeMillis() - lastSpeedRequest > TimeUnit.SECONDS.toMillis(30) && Truck.Speed <= 0) {
            rentedex.GetEngineData1(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            rentedex.GetEngineData3(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            rentedex.GetEngineHours(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            rentedex.GetOdometer(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            lastSpeedRequest = System.currentTimeMillis();
            logDebug("RE_REQUEST SPEED !!!!! " + Truck.Speed);
        }
        if (rentedex.IsTruckDataChanged()) {
            notifyDataChanged();
        }
    }

    /**
     * Called from the upload thread when a record is ready. A record is handled once, when
     * RecordNo is positive and differs from the last one. Only start and stop driving records from
     * the current year are kept, then the next record is requested. With no records left, the ELD
     * is stopped and the listener is told the records are cleared.
     */
    private void processEldData() {
        if (com.rentedex.api.ELD.CurrentRecordNo() > 0) {
            if (com.rentedex.api.ELD.RecordNo() > 0 && com.rentedex.api.ELD.RecordNo() != lastRecordNo) {
                lastRecordNo = com.rentedex.api.ELD.RecordNo();
                lastRecordTime = System.currentTimeMillis();
                logDebug("y :: showELDData :: retrieved " + lastRecordNo);
                final RecordIds recordId = RecordIds.forValue(com.rentedex.api.ELD.RecordId());
                if (recordId == RecordIds.StartDriving || recordId == RecordIds.StopDriving) {
                    // createEldRecord is called here just for the log line and again below for the
                    // stored copy.
                    logDebug("showELDData :: " + createEldRecord(recordId));
                    // Both sides use Date.getYear, which shares the same 1900 offset, so this is a
                    // plain same-year comparison.
                    if (eld.Date().getYear() == new Date().getYear()) {
                        eldRecords.add(createEldRecord(recordId));
                    }
                    logDebug("y :: showELDData ::  " + recordId);
                } else {
                    logDebug("y showELDData :: skipping record " + recordId);
                }
                if (eldUploading) {
                    uploadNextRecord();
                }
            }
        } else {
            stopEld();
            lastRecordTime = -1;
            eldUploading = false;
            if (recordsListener != null) {
                final RecordsListener listener = recordsListener;
                if (listener != null) {
                    listener.onRecordsCleared();
                }
            }
        }
    }

    /**
     * Called after every event: reports a state change only when the adapter state differs from
     * the stored one, and always drains pending messages.
     */
    private void updateStatus() {

        if (connectionState != RenteDex.ConnectionState) {
            connectionState = RenteDex.ConnectionState;
            logDebug("showStatus :: STATUS_CHANGED " + connectionState.toString());
            updateConnectionState();
        }

        final String notifyMessage = processNotifications();
        if (!TextUtils.isEmpty(notifyMessage)) {
            logError("STATUS_CHANGED - adapter notification " + notifyMessage);
        }
    }

    private void onSystemError() {
        logError("System Error " + processNotifications());
    }

    /**
     * Parameters are applied only before the first start. It returns early if the adapter is down,
     * or if the ELD is neither streaming nor set to record. The clock is set before recording
     * starts, and streaming is started if not running.
     */
    private void startEld() {
        logDebug("y startELD :: start");
        if (!com.rentedex.api.ELD.IsStarted()) {
            configureEldParams();
        }
        if (!rentedex.IsConnected()) {
            logError("y startELD :: renteDex not connected");
            return;
        }
        final boolean canStreamOrRecord = com.rentedex.api.ELD.IsStreaming() ||
                com.rentedex.api.ELD.RecordingMode() != RecordingModes.RecordNever;
        if (!canStreamOrRecord) {
            logError("y startELD :: not recording, exit");
            return;
        }
        rentedex.SetTime();
        if (!com.rentedex.api.ELD.IsStarted()) {
            logDebug("y startELD :: StartRecording...");
            com.rentedex.api.ELD.StartRecording();
        } else {
            logDebug("y startELD :: ELD is already started...");
        }
        if (!com.rentedex.api.ELD.IsStreaming()) {
            com.rentedex.api.ELD.StartStreaming();
            logDebug("y startELD :: start streaming... done");
        }
        logDebug("y startELD :: done...");
    }

    /**
     * Whether the truck bus was usable on the previous requestTruckData call; a false-to-true
     * change triggers a new request.
     */
    private boolean truckDataWasActive;

    /**
     * Sends when the flag is clear or the bus just became usable, e.g. previously unusable and now
     * CAN available while connected resends even though requests were made before.
     */
    private void requestTruckData() {
        if (!rentedex.IsConnected()) {
            return;
        }
        final boolean truckDataActive = connected && (rentedex.IsCANAvailable() || rentedex.IsJ1708Available());
        if (!truckDataRequested || (!truckDataWasActive && truckDataActive)) {
            Logger2.INSTANCE.debug(TAG, "startTruckData :: requesting ELD data");
            truckDataRequested = true;
            rentedex.GetKeyState();
            rentedex.GetEngineData3(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            rentedex.GetEngineHours(RetrievalMethods.OnInterval, REQUEST_INTERVAL_MS);
            rentedex.GetELDData();
        }
        truckDataWasActive = truckDataActive;
    }

    /**
     * Every call starts a new thread while allowed.
     */
    private void startUploadThread() {
        // No upload thread is started once stopEld has set eldStopping, until initEld clears it.
        if (!eldStopping && rentedex.IsConnected()) {
            final RenteDexDeviceManager thiz = this;
            new Thread(thiz::uploadEldRecordsLoop).start();
        }
    }

    /**
     * Sets eldStopping before sleeping 1 second on the calling thread, which may be the handler
     * thread. The stop calls are made only when connected and the ELD was started.
     */
    private void stopEld() {
        try {
            eldStopping = true;
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            logError("y stopELD :: interrupted " + e.toString());
            Thread.currentThread().interrupt();
        }
        if (!rentedex.IsConnected()) {
            logError("y stopELD :: renteDex disconnected, cannot stop ELD!!!");
        } else if (com.rentedex.api.ELD.IsStarted()) {
            logDebug("y stopELD :: start");
            com.rentedex.api.ELD.StopStreaming();
            com.rentedex.api.ELD.StopRecording();
            logDebug("y stopELD :: done");
        } else {
            logDebug("y :: stopELD :: Eld recording not started");
        }
    }

    /**
     * If records remain, the next number is requested, e.g. last 4 of 7 requests 5. Otherwise the
     * list is sorted, the state returns to Connected and the list is handed over. Then uploading
     * ends, the ELD stops and truck data is re-requested.
     */
    private void uploadNextRecord() {
        String logMessage;
        if (lastRecordNo < com.rentedex.api.ELD.CurrentRecordNo()) {
            com.rentedex.api.ELD.GetRecord(lastRecordNo + 1);
            logMessage = "y uploadELD :: next record " + (lastRecordNo + 1);
        } else {
            if (recordsListener != null) {
                Collections.sort(eldRecords, RenteDexDeviceManager::compareRecordsByTime);
                if (stateListener != null) {
                    eldState = ConnectionState.Connected;
                    stateListener.onStateChanged(eldState);
                }
                recordsListener.onRecordsReady(eldRecords);
                logDebug("y uploadELD :: deleting " + com.rentedex.api.ELD.CurrentRecordNo());
            }
            truckDataRequested = false;
            eldUploading = false;
            stopEld();
            requestTruckData();
            logMessage = "y uploadELD :: stop upload";
        }
        logDebug(logMessage);
    }

    /**
     * Meant to be polled by the caller: at most every 30 seconds it forces a fresh truck data
     * request. The clock starts at construction, so the first request comes 30 seconds after that.
     */
    public void checkTruckDataTimeout() {
        if (System.currentTimeMillis() - lastPollTime >= TimeUnit.SECONDS.toMillis(30)) {
            lastPollTime = System.currentTimeMillis();
            truckDataRequested = false;
            requestTruckData();
        }
    }


    /**
     * Starts an attempt only when nothing is connected or in progress. Any old task is cancelled
     * first, reconnecting is marked, and the reported state is reset so the next event is
     * reported. Adapter settings are reapplied, then the task runs on the thread pool; its
     * callbacks on the main thread update connecting and connected.
     */
    public synchronized void connect(final boolean allowBluetoothReset) {
        logDebug("connect :: start, isConnected " + connected + " isConnecting " + reconnecting);

        truckDataRequested = false;
        if (!connected && !reconnecting && !connecting && !rentedex.IsConnected()) {
            if (connectionTask != null && !connectionTask.isCancelled()) {
                connectionTask.cancel(true);
                connectionTask = null;
            }
            onAdapterReconnecting();
            connectionState = ConnectionStates.NA;
            initializeAdapter();
            connectionTask = new ConnectionTask(bluetoothAdapter, allowBluetoothReset, new ConnectionTask.ConnectionListener() {
                @Override
                public void onConnectionStarted() {
                    connecting = true;
                }

                @Override
                public void onConnectionDone() {
                    connected = rentedex.IsConnected();
                    connecting = false;
                    reconnecting = false;
                    lastConnectAttempt = System.currentTimeMillis();
                }
            });
            connectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rentedex);
            logDebug("connect :: done");
        } else {
            connected = rentedex.IsConnected();
            logError("connect :: connected or connecting ");
        }
    }

    /**
     * Deletes on the device everything up to the last fetched record number, then empties the
     * local list, so it belongs after onRecordsReady.
     */
    public void deleteEldRecords() {
        if (rentedex.IsConnected()) {
            com.rentedex.api.ELD.DeleteRecords(lastRecordNo);
            logDebug("deleteEldRecords :: deleting " + lastRecordNo + " records");
            logDebug("deleteEldRecords :: deleting retrieved records " + eldRecords.size() + " records");
            eldRecords.clear();
        } else {
            logDebug("deleteEldRecords :: rentedex not connected");
        }
    }

    /**
     * Object.wait releases this monitor while it waits up to 2 seconds before Disconnect, so other
     * synchronized calls can run in that window. An interrupt skips Disconnect.
     */
    public synchronized void disconnect() {
        try {
            logDebug("disconnect :: start");
            if (connectionTask != null) {
                connectionTask.cancel(true);
                connectionTask = null;
                logDebug("disconnect :: disposed connection task");
            }
            wait(2000L);
            rentedex.Disconnect();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logError("exception disconnecting renteDex " + e.toString());
        }
    }

    /**
     * Static nested task, so it holds no reference to the manager and reports back only through
     * its listener.
     */
    private static class ConnectionTask extends AsyncTask<RenteDex, Void, Boolean> {

        private ConnectionListener listener;
        private boolean resetBluetooth;
        @Nullable
        private BluetoothAdapter adapter;

        interface ConnectionListener {
            void onConnectionStarted();

            void onConnectionDone();
        }

        ConnectionTask(@Nullable BluetoothAdapter bluetoothAdapter, boolean allowBluetoothReset, @NonNull ConnectionListener listener) {
            this.listener = listener;
            adapter = bluetoothAdapter;
            resetBluetooth = allowBluetoothReset;
        }

        @Override
        protected Boolean doInBackground(RenteDex... blueFires) {
            RenteDex renteDex = blueFires[0];
            if (renteDex != null) {
                try {
                    Thread.sleep(2000);
                    if (!renteDex.IsConnected()) {
                        final long sinceLastAttempt = System.currentTimeMillis() - lastBluetoothResetTime;
                        if (resetBluetooth && (sinceLastAttempt > TimeUnit.MINUTES.toMillis(1) || lastBluetoothResetTime == 0)) {
                            if (adapter != null) {
                                lastBluetoothResetTime = System.currentTimeMillis();
                                Log.d(TAG, "doInBackground: DISABLE BLUETOOTH!");
                                adapter.disable();
                                Thread.sleep(2000);
                                adapter.enable();
                                Logger2.INSTANCE.debug(TAG, "reconnect :: re-enable bluetooth after " + TimeFormatKt.formatElapsed(sinceLastAttempt));
                            }
                            Thread.sleep(TimeUnit.SECONDS.toMillis(3));
                        }
                        renteDex.Connect();
                    }
                } catch (Exception e) {
                    Logger2.INSTANCE.error(TAG, "RENTEDEX_DEVICE_ERROR, ConnectionTask -  exception after Connect call " + e.toString());
                    Thread.currentThread().interrupt();
                }
                return true;
            } else {
                Logger2.INSTANCE.error(TAG, "RENTEDEX_DEVICE_ERROR, ConnectionTask - renteDex is null !!!");
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean val) {
            super.onPostExecute(val);
            listener.onConnectionDone();
            Logger2.INSTANCE.debug(TAG, "RENTEDEX_DEVICE - connection attempt done");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onConnectionStarted();
        }
    }


    /**
     * Acts once until disposeInternal clears the flag: starts recording, then disposes RenteDex
     * two seconds later.
     */
    public synchronized void requestEldStart() {
        if (!eldStartRequested) {
            eldStartRequested = true;
            startEld();
            final RenteDexDeviceManager thiz = this;
            // The RenteDex instance is disposed 2 seconds after recording is started, on a
            // separate thread. The listeners are detached then as well.
            new android.os.Handler().postDelayed(
                    thiz::disposeAsync,
                    2000);
        }
    }

    public boolean isConnected() {
        // Falls back to the local flag only if no RenteDex instance exists.
        return rentedex != null ? rentedex.IsConnected() : connected;
    }

    /**
     * Retries only when idle and not blocked, at least 5 seconds after the last attempt finished,
     * and always allows a Bluetooth reset.
     */
    public synchronized void reconnect() {
        if (!reconnecting && !connecting && !connected && !reconnectBlocked) {
            final long timeSinceAttempt = System.currentTimeMillis() - lastConnectAttempt;
            if (timeSinceAttempt > TimeUnit.SECONDS.toMillis(5)) {
                Logger2.INSTANCE.debug(TAG, "reconnect :: start, last attempt " + TimeFormatKt.formatElapsed(timeSinceAttempt));
                connect(true);
            }
        }
    }


    /**
     * Callbacks arrive on the handler thread or on a main-thread Handler.
     */
    public interface DataListener {
        void onDataChanged();

        void onEngineStateChanged(boolean newState);
    }

    public interface RecordsListener {
        /**
         * Receives the internal eldRecords list, which deleteEldRecords later clears.
         */
        void onRecordsReady(@NonNull ArrayList<DeviceRecord> records);

        void onRecordsCleared();
    }

    public interface StateListener {
        void onStateChanged(@NonNull ConnectionState state);
    }

    /**
     * Not synchronized; the field is read by the handler and upload code on other threads.
     */
    public void setDataListener(@Nullable DataListener listener) {
        dataListener = listener;
    }

    public void setRecordsListener(@Nullable RecordsListener listener) {
        recordsListener = listener;
    }

    public void setStateListener(@Nullable StateListener listener) {
        stateListener = listener;
    }
}
