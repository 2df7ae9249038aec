/*
 * Runs one Bluetooth LE bus adapter through its link lifecycle. A scan result moves the state to
 * CHECKING and builds a BleGattQueue, the queue's connect callback sets CONNECTED and starts
 * polling, and stop or a dropped link returns to OFF. Polling sustains itself: each completion
 * reported to the shared listener re-arms a two-second timer that enqueues the full set of reads
 * again, while a rejection cancels it. Every received characteristic is cached by UUID and, once
 * connected, handed to BusEventHandler. Shared-preference keys switch config mode or start a
 * config flash, which clears the parser's listener and rereads the config characteristic ten
 * seconds later.
 */
package app.bus;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.state.ConnectionState;
import app.ble.state.StopReason;
import app.debug.DeviceCallback;
import app.debug.DeviceType;
import app.debug.Logger2;
import app.state2.AppState;
import app.state2.ConfigurationTime;
import app.state2.DeviceStatus;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import telematics2.IdleDrivingHandler;
import telematics2.TelemetryTrigger;

import vehicle2.VehicleListener;

public class JBusController implements BusListener, BusCallbacks
  , SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Status strings for broadcastStatus. doneMessage ends a flash, failMessage reports a flash
     * with no adapter, and the next two are broadcast as a flash starts. They are public and not
     * final, so other code can replace them.
     */
    static public String doneMessage = "done";
    static public String failMessage = "fail";
    static public String applyingConfigMessage = "Please wait...\nApplying new configs.";
    static public String restoringConfigMessage = "Adapter configs were lost...\nRestoring adapter configs";
    DeviceCallback listener;
    VehicleListener config;
    private static final String TAG = JBusController.class.getSimpleName();
    private final Context context;
    /**
     * Link lifecycle. This class moves it through OFF, SCANNING, CHECKING and CONNECTED, and
     * stopSelf and onDeviceDisconnected treat OFF as already stopped.
     */
    private ConnectionState state = ConnectionState.OFF;
    /**
     * Created in onDeviceFound and dropped by release. Methods such as onWatchDogDisabled,
     * onHistoryEvent and reportConfigFlag call it without a null check, so they must only be
     * reached after a connection attempt has begun.
     */
    private BleGattQueue adapter;
    /**
     * Passed only with polled reads. Its completion re-arms polling and its rejection stops it, so
     * polling runs only while reads keep completing.
     */
    private BleGattQueue.ActionListener callbacks;
    private Timer scheduleTimer;
    private TelemetryTrigger connectionMonitor;
    private BusEventHandler parser;
    /**
     * Latest value per characteristic UUID, in first-arrival order. onDataReceived fills it even
     * before CONNECTED, onScanResult replays it, and stopSelf clears it.
     */
    private LinkedHashMap<UUID, BluetoothGattCharacteristic> characteristics = new LinkedHashMap<>();
    /**
     * Set and cleared by the config-mode preference keys. While it is true, exitFlashing skips
     * rereading the config characteristic.
     */
    private boolean inConfigMode = false;
    /**
     * True from flashConfig until exitFlashing runs ten seconds later, or until the adapter check
     * fails. While it is set, leaving config mode does not reattach the parser's listener.
     */
    private boolean flashingConfig = false;
    private IdleDrivingHandler statistics;

    /**
     * The trigger and the parser both report to config. callbacks is built here so that polling
     * can start as soon as the link reports connected.
     */
    public JBusController(Context context, DeviceCallback listener, VehicleListener config) {
        this.context = context;
        statistics = new IdleDrivingHandler();
        connectionMonitor = new TelemetryTrigger(context);
        connectionMonitor.setListener(config);
        this.listener = listener;
        this.config = config;
        parser = new BusEventHandler(this, config);
        createCallbacks();
    }


    /**
     * Enqueues one read on the bus service. If the listener or adapter is gone, or the queue
     * reports no connection, it cancels the timer instead. That ends the poll loop, because no
     * completion will arrive to re-arm it. A NullPointerException from the queue is logged and
     * also stops polling.
     */
    private void sendScheduledUpdate(UUID characteristic, BleGattQueue.ActionListener callbacks) {
        if (this.callbacks == null || adapter == null || !adapter.checkConnected("[performScheduledUpdates]")) {
            cancelTimer();
            return;
        }
        try {
            adapter.enqueueRead(JBusUuids.ServiceUuids.jbusService, characteristic, callbacks);
        } catch (NullPointerException e) {
            Logger2.INSTANCE.error(TAG, e.toString());
            cancelTimer();
        }
    }

    /**
     * Replaces any pending timer with a one-shot task that re-requests everything after 2,000 ms.
     * Every polled completion calls this, so the seven reads of a cycle cancel one another's
     * timers. Only the last completion's timer survives, and the next cycle starts about two
     * seconds after the last read finishes.
     */
    private void scheduleUpdates() {
        cancelTimer();

        if (callbacks == null || adapter == null || !adapter.checkConnected("scheduleUpdates"))
            return;

        // A new Timer is built each time because a cancelled java.util.Timer cannot schedule
        // again. Its task runs on the timer's own thread, not the main thread.
        scheduleTimer = new Timer();
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestAllCharacteristics();
            }
        }, 2_000);

    }

    /**
     * Local broadcast, delivered only to receivers inside this app process.
     */
    private void broadcastStatus(String status) {

        Intent updateIntent = new Intent();
        updateIntent.setAction("com.ut.eld.action.blue.link.status");
        updateIntent.putExtra("arg_blue_link_status_", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
    }

    private void setState(ConnectionState state) {
        this.state = state;
    }

    /**
     * Does nothing once OFF, so repeated calls are harmless. Only a STOP reason pushes the current
     * time to the adapter and schedules release one second later, which gives the write time to go
     * out before the disconnect. Any non-null reason notifies the listener, passing true for every
     * reason other than STOP.
     */
    private synchronized void stopSelf(StopReason reason) {

        if (getState() == ConnectionState.OFF)
            return;

        Logger2.INSTANCE.warn(TAG, "stopSelf " + reason);

        setState(ConnectionState.OFF);
        characteristics.clear();

        if (connectionMonitor != null) {
            connectionMonitor.destroy();
            connectionMonitor = null;
        }

        if (adapter != null && reason == StopReason.STOP) {
                adapter.enqueueWriteByUuid(JBusUuids.ServiceUuids.configurationService
                        , JBusUuids.CharacteristicUuids.editableUnitTime
                        , ConfigurationTime.currentTimeBytes()
                        , "Push to set Time");
                Handler h = new Handler();
                h.postDelayed(() -> { release(); }, 1_000);
        }

        if (reason != null)
            listener.onDeviceDisconnected(DeviceType.WirelessLink, reason != StopReason.STOP);
    }

    /**
     * Purging drops the cancelled tasks, and nulling the field makes scheduleUpdates build a fresh
     * timer.
     */
    private void cancelTimer() {
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer.purge();
            scheduleTimer = null;
        }
    }

    /**
     * Starts a config flash. It broadcasts message1, clears the parser's listener and writes the
     * encoded device status to the config characteristic. message is shown later by exitFlashing
     * as a toast. With no adapter it broadcasts failMessage, clears the flag and disables AppState
     * without writing.
     */
    private void flashConfig(String message1, String tag, String message) {
        broadcastStatus(message1);
        flashingConfig = true;
        parser.setListener(null);

        if(adapter == null){
            Logger2.INSTANCE.warn("JBusConfig", "Handler().postDelayed: RUN");
            broadcastStatus(failMessage);

            flashingConfig = false;
            AppState.INSTANCE.setEnabled(false);
            return;
        }
        adapter.enqueueWriteByUuid(JBusUuids.ServiceUuids.configurationService
                , JBusUuids.CharacteristicUuids.jbusConfig
                , DeviceStatus.encode()
                , tag);
        // AppState is reset only after the write is enqueued, and it is not reset on the
        // no-adapter path.
        AppState.INSTANCE.reset();
        Logger2.INSTANCE.warn("JBusConfig",  tag + ":: [CONFIG FLASH] ::" + Arrays.toString(DeviceStatus.encode()));

        // The handler is bound to the main looper so that exitFlashing, and its Toast, run on the
        // UI thread whichever thread called flashConfig.
        Handler h = new Handler(Looper.getMainLooper());
        Runnable r = () -> exitFlashing(message);
        Logger2.INSTANCE.warn("JBusConfig", "Handler().postDelayed: Runnable was placed in to message queue: " + h.postDelayed(r, 10_000));
    }

    /**
     * Values reported through reportConfigFlag. ConfigOkFlag and RestoringConfigFlag cause
     * actions, three values only log, and GlobalFlag is ignored.
     */
    enum ConfigFlag {
        ConfigOkFlag,
        RestoringConfigFlag,
        ConfigSavedFlag,
        ConfigSavingFailFlag,
        ConfigNotChangedFlag,
        GlobalFlag
    }

    private void createCallbacks() {
        callbacks = new BleGattQueue.ActionListener() {
            @Override
            public void onRejected() {
                cancelTimer();
            }

            @Override
            public void onCompleted(BluetoothGattCharacteristic characteristic) {
                scheduleUpdates();
            }

        };
    }

    /**
     * Ends the flash window by broadcasting doneMessage and disabling AppState. With an adapter
     * present and config mode off, it rereads the config characteristic with a null listener, so
     * this read does not re-arm polling. The parser's listener is not restored here; that happens
     * on ConfigOkFlag or when config mode is left.
     */
    private void exitFlashing(String s) {
        Logger2.INSTANCE.warn("JBusConfig", "Handler().postDelayed: RUN");
        broadcastStatus(doneMessage);
        flashingConfig = false;
        AppState.INSTANCE.setEnabled(false);
        Logger2.INSTANCE.warn("JBusConfig",  "Exit from Flashing state: " + Arrays.toString(DeviceStatus.encode()));


        if (adapter == null) {
            inConfigMode = false;
        } else {
            if (!inConfigMode) {
                adapter.enqueueRead(JBusUuids.ServiceUuids.configurationService, JBusUuids.CharacteristicUuids.jbusConfig, null);
                Logger2.INSTANCE.warn("JBusConfig",  "Exit from Flashing state: " + "push read ConfigurationService");
            } else {
                Logger2.INSTANCE.warn("JBusConfig",  "Exit from Flashing state: " + "it looks like is ConfigMode");
            }
            // The toast appears only when an adapter exists, so a flash that ran after release
            // shows nothing.
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main looper, posted by onDeviceFound after adapter has been assigned.
     */
    private void onDeviceConnecting(BluetoothDevice connecting) {
        adapter.connect();
        listener.onDeviceFound(DeviceType.WirelessLink);
        Logger2.INSTANCE.warn(TAG, "onDeviceConnecting.connect() to: " + connecting.getName());
    }


    /**
     * Disconnects only if the queue reports a live link, but drops the reference in either case,
     * so later calls that need adapter see null.
     */
    private void release() {
        if (adapter != null && adapter.checkConnected("Controller.stopSelf"))
            adapter.disconnect();
        adapter = null;

    }

    /**
     * Proceeds only from SCANNING, which onScanResult sets just before calling. Moving to CHECKING
     * makes later scan results take the no-op branch instead of building a second queue.
     */
    @SuppressLint("MissingPermission")
    private void onDeviceFound(BluetoothDevice foundDevice) {
        if (getState() != ConnectionState.SCANNING)
            return;

        setState(ConnectionState.CHECKING);
        adapter = new BleGattQueue(context, foundDevice, this);
        new Handler(context.getMainLooper()).post(() -> onDeviceConnecting(foundDevice));

    }

    /**
     * One cycle of seven reads sharing the polling listener. If the link is gone, each call in
     * turn finds it disconnected and cancels the timer, so the cycle becomes a no-op.
     */
    private void requestAllCharacteristics() {

        sendScheduledUpdate(JBusUuids.ProprietaryUuids.rpmSpeed, callbacks);
        sendScheduledUpdate(JBusUuids.ProprietaryUuids.combinedGroup, callbacks);

        sendScheduledUpdate(JBusUuids.ProprietaryUuids.totalDistancesArr, callbacks);

        sendScheduledUpdate(JBusUuids.ProprietaryUuids.odometerEngineHours, callbacks);
        sendScheduledUpdate(JBusUuids.ProprietaryUuids.uuid1a07, callbacks);
        sendScheduledUpdate(JBusUuids.ProprietaryUuids.uuid1a05, callbacks);
        sendScheduledUpdate(JBusUuids.ProprietaryUuids.uuid1b04, callbacks);
    }

    /**
     * In CHECKING it ignores the result. In CONNECTED it announces the connection again and
     * replays every cached characteristic through the parser, so a repeated start refreshes
     * consumers without reconnecting. Any other state, including OFF, starts a new attempt with
     * this device.
     */
    public synchronized void onScanResult(BluetoothDevice result) {

        switch (getState()) {
            case CHECKING:
            case CONNECTED:
                if (getState() == ConnectionState.CONNECTED) {
                    listener.onDeviceConnected(DeviceType.WirelessLink);

                    for(Map.Entry<UUID, BluetoothGattCharacteristic> item: characteristics.entrySet()){
                        Logger2.INSTANCE.debug(TAG, "synchronized.Start: parser.handleCharacteristic( " + item.getValue().getUuid() + ")");
                        parser.handleCharacteristic(item.getValue());
                    }
                }
                return;
            default:
                setState(ConnectionState.SCANNING);
                onDeviceFound(result);
        }

    }

    public void stop() {
        stopSelf(StopReason.STOP);
    }

    /**
     * Recreates connectionMonitor if stopSelf set it to null.
     */
    @Override
    public void setPowered(boolean powered) {
        // A trigger recreated here is destroyed again by the next stopSelf or disconnect.
        if (connectionMonitor == null) {
            connectionMonitor = new TelemetryTrigger(context);
            connectionMonitor.setListener(config);
        }
        if (powered)
            connectionMonitor.startListening();
        else
            connectionMonitor.stopListening();
    }

    /**
     * Marks the link CONNECTED and starts polling.
     */
    @Override
    public void onDeviceConnected() {
        Logger2.INSTANCE.warn(TAG, "onDeviceConnected");
        setState(ConnectionState.CONNECTED);
        AppState.INSTANCE.setAvailable(true);
        // Starts the first poll cycle; later cycles come from completions reported to callbacks.
        requestAllCharacteristics();
        listener.onDeviceConnected(DeviceType.WirelessLink);
        parser.setLocationExpiry(-1);
    }

    /**
     * Writes ConfigurationTime.emptyBytes() to the developer-mode characteristic of the
     * configuration service.
     */
    @Override
    public void onWatchDogDisabled() {
        Logger2.INSTANCE.warn("[JBusConfig]", "WatchDogConfig>>Enabling");
        adapter.enqueueWriteByUuid(  JBusUuids.ServiceUuids.configurationService
                    , JBusUuids.CharacteristicUuids.developerMode
                    , ConfigurationTime.emptyBytes()
                    , "Disabling WatchDog Mode");
    }

    /**
     * ConfigOkFlag reattaches config to the parser and starts the system-event history read, which
     * onDataReceived then repeats until it reads empty. RestoringConfigFlag starts a flash with
     * the restore messages. The saved, failed and not-changed flags only log.
     */
    @Override
    public void reportConfigFlag(ConfigFlag flag) {

        Logger2.INSTANCE.warn(TAG, "onConfigValue: " + flag);

        switch (flag) {
            case ConfigOkFlag:
                parser.setListener(config);
                adapter.enqueueRead(JBusUuids.ServiceUuids.jbusService, JBusUuids.ProprietaryUuids.systemEvent, null);

                break;
            case ConfigSavedFlag:
                Logger2.INSTANCE.debug(TAG, "Configuration saved");
                break;
            case ConfigSavingFailFlag:
                Logger2.INSTANCE.debug(TAG, "Configuration was not save");
                break;
            case ConfigNotChangedFlag:
                Logger2.INSTANCE.debug(TAG, "Configuration saving FAILED!!!");
                break;
            case RestoringConfigFlag:
                flashConfig(JBusController.restoringConfigMessage, "[RESTORING CONFIG]", "Restored successfully");
            default:
                return;
        }
    }

    /**
     * While not paused, each call adds a timestamped stationary-or-moving sample. A pause resets
     * the idle statistics instead.
     */
    @Override
    public void updateMotionDisplay(boolean stationary, boolean paused) {

        if (!paused)
            statistics.accumulate(System.currentTimeMillis(), stationary);
        else
            statistics.reset();
    }

    /**
     * Every value is cached, but it is dispatched only while CONNECTED, so values that arrive
     * during CHECKING are seen later only through an onScanResult replay.
     */
    @Override
    public synchronized void onDataReceived(BluetoothGattCharacteristic characteristic) {

        characteristics.put(characteristic.getUuid(), characteristic);

        if (state != ConnectionState.CONNECTED)
            return;

        final UUID systemEventId = JBusUuids.ProprietaryUuids.systemEvent;
        if(characteristic.getUuid().equals(systemEventId)) {

            // An integer at offset 0 drives the history loop. Nonzero means an entry came back, so
            // the same characteristic is read again. Zero means history is exhausted, so config
            // gets a null record and live system events are subscribed.
            int success = characteristic.getIntValue(17, 0);
            Log.d(TAG, "onDeviceCharacteristicReceive:JBusHistoryEntry: structure="+ success);
            if (success != 0) {
                adapter.enqueueRead(JBusUuids.ServiceUuids.jbusService, systemEventId, null);
                Logger2.INSTANCE.logDrivingLogs(TAG, "JBusHistoryEntry: structure NOT EMPTY");
            }
            else {
                Logger2.INSTANCE.logDrivingLogs(TAG, "JBusHistoryEntry: structure Is EMPTY");
                config.onEldRecord(null);
                adapter.subscribeSystemEvents();
            }

        }

        // History reads, including the final empty one, also reach the parser, like every other
        // characteristic.
        parser.handleCharacteristic(characteristic);
    }

    @Override
    public void onHistoryEvent() {
        Logger2.INSTANCE.debug("[JBusHistory]:", "onSystemEventHistoryRead:");
        // Reads with a null listener, so this read does not re-arm polling.
        adapter.enqueueRead(JBusUuids.ServiceUuids.jbusService, JBusUuids.ProprietaryUuids.systemEvent, null);
    }

    @Override
    public void onVinUnavailable() {
        // Re-requests the VIN with a null listener, so a retry does not disturb the polling timer.
        adapter.enqueueRead(JBusUuids.ServiceUuids.jbusService, JBusUuids.ProprietaryUuids.vin, null);
    }

    /**
     * Only logs echoes of the time and config writes; nothing waits on these confirmations.
     */
    @Override
    public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {

        if(characteristic.getUuid().equals(JBusUuids.CharacteristicUuids.editableUnitTime)){
            Logger2.INSTANCE.warn("[JBusConfig]", "onCharacteristicWrite.TimeConfig: " + characteristic.getUuid().toString() +"  "+ Arrays.toString(characteristic.getValue()));
        }
        if(characteristic.getUuid().equals(JBusUuids.CharacteristicUuids.jbusConfig)){
            Logger2.INSTANCE.warn("[JBusConfig]", "onCharacteristicWrite.BusConfig: " + characteristic.getUuid().toString() + "  "+ Arrays.toString(characteristic.getValue()));
        }
    }

    @Override
    public void onTimeReceived(BluetoothGattCharacteristic characteristic) {

        Logger2.INSTANCE.debug("JBusConfig",  "Controller.timeEmpty: " + Arrays.toString(DeviceStatus.encode()));
        // Answers a time read by writing the current time back to the same characteristic.
        adapter.enqueueWrite(characteristic, ConfigurationTime.currentTimeBytes(), null, "Push to set Time");
    }

    /**
     * Reports a lost link; a drop while not OFF stops as DEVICE_ERROR.
     */
    @Override
    public void onDeviceDisconnected() {
        Logger2.INSTANCE.warn(TAG, "onDeviceDisconnected");
        parser.setLocationExpiry(-1);
        AppState.INSTANCE.setAvailable(false);

        // The trigger is destroyed even when already OFF. stopSelf then finds the field null and
        // skips its own destroy. The DEVICE_ERROR reason makes the listener receive true.
        if (connectionMonitor != null) {
            connectionMonitor.destroy();
            connectionMonitor = null;
        }

        if (getState() == ConnectionState.OFF)
            return;
        stopSelf(StopReason.DEVICE_ERROR);
    }

    public ConnectionState getState() {
        return state;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key is checked independently, and a null key is ignored.
        if(key == null) return;

        // toggleNewConfigAvailable flips the stored value, so each toggle starts a flash whatever
        // the new value is.
        if(key.equals("KEY_NEW_CONFIG_AVAILABLE")){
            flashConfig(applyingConfigMessage, "[KEY_NEW_CONFIG_AVAILABLE]", "New Config Flashed \nSuccessfully");
        }

        if(key.equals("KEY_INTO_CONFIG_MODE")) {
            Logger2.INSTANCE.warn("[JBusConfig]", ">>[INTO CONFIG MODE]");
            inConfigMode = true;
            // Clearing the listener keeps parsed data from reaching config while the adapter is in
            // config mode.
            parser.setListener(null);

        }

        if(key.equals("KEY_OUTO_CONFIG_MODE")) {
            Logger2.INSTANCE.warn("[JBusConfig]", "[OUT OF CONFIG MODE]>>");
            inConfigMode = false;
            // The listener is not restored during a flash. If the flash ends after config mode has
            // been left, it stays cleared until ConfigOkFlag arrives.
            if(!flashingConfig) parser.setListener(config);

        }
    }
}
