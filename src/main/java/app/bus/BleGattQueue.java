/*
 * Serializes Bluetooth LE GATT operations on one device connection, so that only one read, write
 * or descriptor write is in flight at a time. Callers enqueue GattAction objects. executeNext
 * takes the head of the queue, starts it, and then waits until a GATT callback or a 50 ms delayed
 * post calls completeAction, which notifies the listeners registered under the action's (type,
 * UUID) key and starts the next action. The listenersByKey monitor guards the queue, the listener
 * map and the current action together. connect opens the link; after service discovery the queue
 * subscribes to notifications and reads known characteristics, and disconnect closes the handle
 * and drops all pending work.
 */
package app.bus;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.debug.Logger2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Owns one device, its GATT handle, a background looper and the work queue; the missing-permission
 * lint is suppressed for the whole class.
 */
@SuppressLint("MissingPermission")
public class BleGattQueue {



    /**
     * Receives the outcome of one queued action; every listener registered under a key hears about
     * it once and is then removed from the map.
     */
    public  interface ActionListener {
        /**
         * Called from completeAction with the characteristic from the callback; the callback
         * status is not checked, so this also fires after a non-success status.
         */
        void onCompleted(BluetoothGattCharacteristic characteristic);

        /**
         * Called only when execute2 returned FAILED; work dropped by clearQueue or disconnect
         * never reaches this method.
         */
        void onRejected();
    }

    public interface GattAction {
        /**
         * SUCCESS means the operation was started and completion arrives later; BUSY puts the
         * action back at the head and retries after 50 ms; FAILED rejects its listeners and moves
         * on.
         */
        enum ActionResult {
            SUCCESS, BUSY, FAILED
        }

        /**
         * Completion rebuilds a key from the callback's characteristic, so the type and UUID
         * returned here must match what that callback will report, or the listeners are never
         * notified.
         */
        ActionKey getKey();

        /**
         * Must start the GATT operation and return at once; it runs with the listenersByKey
         * monitor held, and any exception it throws tears the whole connection down.
         */
        ActionResult execute2(BluetoothGatt gatt);
        /**
         * Only used for the completion log line; null skips that log.
         */
        String getDescription() ;

        /**
         * May return null, in which case nothing is registered, and enqueue never treats the
         * action as a duplicate.
         */
        ActionListener getListener();
    }

    /**
     * Pairs an action type (0 read, 1 write, 2 descriptor write, as toString names them) with a
     * characteristic UUID. Equal keys share one listener list, so all listeners waiting on one key
     * finish together.
     */
    private static class  ActionKey {
        int type;
        UUID uuid;

        public ActionKey(int type, UUID uuid) {
            this.type = type;
            this.uuid = uuid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ActionKey actionKey = (ActionKey) o;
            if (type != actionKey.type) return false;
            // uuid is dereferenced without a null check here and in hashCode, so every key needs a
            // non-null UUID.
            return uuid.equals(actionKey.uuid);
        }

        @Override
        public int hashCode() {
            int result = type;
            // For the same UUID, type 0 and type 1 hash 31 apart, so read and write keys for one
            // characteristic stay distinct in the map.
            result = 31 * result + uuid.hashCode();
            return result;
        }

        @NonNull
        @Override
        public  String toString() {
            // Prefers the readable name from JBusUuids.serviceNames and falls back to the raw UUID
            // text.
            String name = JBusUuids.serviceNames.get(uuid);
            if (name ==  null) {
                name = uuid.toString();
            }
            String actionType = "";
            switch (type) {
                case 0:
                    actionType = "READ";
                    break;
                case 1:
                    actionType = "WRITE";
                    break;
                case 2:
                    actionType = "WRITE DESCRIPTOR";
                    break;
                default:
                    // Unknown types print as their number, for example type 7 gives "ActionType: 7
                    // Char: " followed by the name.
                    actionType = type + "";
            }

            return  "ActionType: " + actionType + " Char: " + name;
        }

    }

    /**
     * Used only by connectGatt and as one of the conditions in checkConnected.
     */
    private final Context context;
    @NonNull
    private final  BusListener listener;
    private static final String TAG = "i";
    private HandlerThread handlerThread; // Background thread for delayed GATT work
    private Handler handler; // Responsible for scheduling work on ble thread
    /**
     * Read from the callback thread, the handler thread and callers; null means no open connection
     * and makes checkConnected return false.
     */
    volatile BluetoothGatt gatt; // current GATT connection
    /**
     * Target of connectGatt; checkConnected also asks it through reflection whether it is
     * connected.
     */
    BluetoothDevice device;
    /**
     * Guarded by the listenersByKey monitor; type 2 actions go to the head, everything else to the
     * tail, and BUSY actions return to the head.
     */
    private final LinkedList<GattAction> queue = new LinkedList<>(); // Pending actions to be handled
    /**
     * A key is present only while at least one listener is waiting on it, and that presence is
     * what enqueue treats as an action already queued. This map's monitor also guards queue and
     * currentAction.
     */
    private final HashMap<ActionKey, LinkedList<ActionListener>> listenersByKey = new LinkedHashMap<>(); // Listeners waiting for each action key
    /**
     * Non-null while an action has started and awaits completion; as long as it is non-null,
     * executeNext starts nothing else.
     */
    private final AtomicReference<GattAction> currentAction = new AtomicReference<>(); // Currently handled action
    /**
     * When set, it receives each forwarded GATT callback before this class handles it; disconnect
     * resets it to null.
     */
    private BluetoothGattCallback externalCallback = null;

    BleGattQueue(Context context, BluetoothDevice device, @NonNull BusListener listener ) {
        this.device = device;
        this.context = context;
        this.listener = listener;
        // The looper starts here, before any connection exists; busy retries and completions of
        // writes without response are posted to it with a 50 ms delay.
        handlerThread = new HandlerThread("ELDDeviceThread", Thread.MAX_PRIORITY);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
    }


    /**
     * Starts reading a characteristic; executed from the queue by {@link #executeNext()}.
     */
    private GattAction.ActionResult readCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        // Each lookup failure (no connection, no service, no characteristic) ends in FAILED, so
        // the listeners are rejected rather than retried.
        if (!checkConnected("[read] characteristic:: " + characteristicUUID)) {
            return GattAction.ActionResult.FAILED;
        }
        BluetoothGattService service = this.gatt.getService(serviceUUID);
        if (service == null) {
            Logger2.INSTANCE.debug(TAG, "[FAILED]: no service found for UUID: " + serviceUUID);
        } else {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
            if (characteristic != null) {
                // A false return counts as BUSY while the characteristic advertises PROPERTY_READ,
                // so the read is retried every 50 ms; without that property it can never succeed
                // and is FAILED.
                if (gatt.readCharacteristic(characteristic)) {
                    return GattAction.ActionResult.SUCCESS;
                } else {
                    Logger2.INSTANCE.warn(TAG, "[FAILED]: characteristic read failed: " + characteristicName(characteristic));
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                        return GattAction.ActionResult.FAILED;
                    }
                    return GattAction.ActionResult.BUSY;
                }
            } else {
                Logger2.INSTANCE.debug(TAG, "[FAILED]: no characteristic found for UUID: " + characteristicUUID);
            }
        }
        return GattAction.ActionResult.FAILED;
    }

    // Invokes the hidden BluetoothGatt.refresh() to clear the cached services
    private void refreshDeviceCache(BluetoothGatt gatt){
        // Any failure is logged and swallowed, so a refresh problem never stops the connect
        // sequence.
        try {
            Logger2.INSTANCE.logDevice(TAG, "refreshDeviceCache");
            if (gatt == null) {
                Logger2.INSTANCE.debug(TAG,"gatt is null");
                return;
            }
            // getMethod throws when no public refresh method exists, which lands in the catch and
            // is only logged.
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                ((Boolean) localMethod.invoke(gatt)).booleanValue();
                Logger2.INSTANCE.logDevice(TAG, "refreshDeviceCache success");
            }
        }
        catch (Exception localException) {
            Logger2.INSTANCE.logDevice(TAG, "An exception occurred while refreshing device \n " + localException.getMessage());
        }

    }

    /**
     * Writes the value (or a single 0x01 byte when null) to the given characteristic.
     */
    private GattAction.ActionResult performWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Unlike writeCharacteristicDirect, this keeps whatever write type the characteristic
        // object already has.
        if (!checkConnected("[write characteristic]")) {
            return GattAction.ActionResult.FAILED;
        } else {
            characteristic.setValue(value == null ? new byte[] {0x01} : value);
            boolean result = this.gatt.writeCharacteristic(characteristic);
            if (result == false) {
                Logger2.INSTANCE.logDevice("JBusConfig." + TAG, "[FAILED]the write operation was failed " + characteristicName(characteristic));
                // FAILED only when neither write property is advertised; otherwise a refused write
                // is BUSY and retried. For example, PROPERTY_READ alone gives FAILED, while
                // PROPERTY_WRITE gives BUSY.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                        && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
                    return GattAction.ActionResult.FAILED;
                }
                return GattAction.ActionResult.BUSY;
            }

            // Keyed on the property bit, as onCharacteristicWrite is, so a write is never
            // completed through both the callback and this delayed post.
            if (result && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                BleGattQueue self = this;
                // No write callback will arrive, so complete the action after a short delay
                handler.postDelayed(() -> {
                    self.onWriteDelayed(characteristic);
                }, 50L);
            }
            return GattAction.ActionResult.SUCCESS;
        }
    }

    /**
     * Resolves the service and characteristic at execution time from UUIDs alone; each missing
     * piece gives FAILED.
     */
    private GattAction.ActionResult writeCharacteristicDirect(final UUID serviceUUID,
                                                              final UUID characteristicUUID, final byte[] value) {
        Logger2.INSTANCE.debug("JBusConfig.Device", "write."+characteristicUUID.toString() + "  value:" + Arrays.toString(value));

        if (!checkConnected("[write] characteristic:: " + characteristicUUID)) {
            Logger2.INSTANCE.debug("JBusConfig.Device", "write.CONNECTION ISSUE");
            return GattAction.ActionResult.FAILED;
        }
        BluetoothGattService service = this.gatt.getService(serviceUUID);
        if (service == null) {
            Logger2.INSTANCE.debug("JBusConfig." + TAG, "no service found for UUID: " + serviceUUID);
            return GattAction.ActionResult.FAILED;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            Logger2.INSTANCE.logDevice("JBusConfig." + TAG, "[FAILED]: no characteristic found for UUID: " + characteristicUUID);
            return GattAction.ActionResult.FAILED;
        }
        characteristic.setValue(value == null ? new byte[] {0x01} : value);
        // The write type is forced to no response, but the delayed completion below still depends
        // on the PROPERTY_WRITE_NO_RESPONSE bit; without that bit, completion waits for
        // onCharacteristicWrite.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        boolean result = this.gatt.writeCharacteristic(characteristic);
        if (result) {
            Logger2.INSTANCE.debug("JBusConfig." + TAG,"[SUCCESS] the write operation was initiated successfully! " + characteristicName(characteristic));
        } else {
            Logger2.INSTANCE.logDevice("JBusConfig." + TAG,"[FAILED] the write operation was failed " + characteristicName(characteristic) );

            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                    && (characteristic.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
                return GattAction.ActionResult.FAILED;
            }
            return GattAction.ActionResult.BUSY;
        }
        // Completion goes through onWriteDone with the same 50 ms delay that performWrite uses.
        if (result && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            Logger2.INSTANCE.debug("JBusConfig." + TAG, "Write complete. No callback:  "  + characteristicName(characteristic) );
            BleGattQueue self = this;
            handler.postDelayed(() -> {
                self.onWriteDone(characteristicUUID, characteristic);
            }, 50L);
        }


        return GattAction.ActionResult.SUCCESS;
    }

    /**
     * Used when an action throws. It tears down the connection and queue, then reports through
     * onDeviceDisconnected, the same path the connection-state callback uses.
     */
    private void handleDisconnect() {
        // disconnect runs first, so the bus listener's onDeviceDisconnected sees an empty queue
        // and a null handle.
        this.disconnect();
        listener.onDeviceDisconnected();
    }

    /**
     * Runs the next queued action when connected and no other action is in progress.
     */
    private void executeNext() {
        // The monitor is reentrant, so the recursive call in the FAILED branch, and listeners that
        // enqueue from onRejected or onCompleted, reacquire it on the same thread without
        // blocking.
        synchronized(this.listenersByKey) {


            // Nothing runs while disconnected; queued actions wait until onServicesDiscovered or a
            // later enqueue calls this again.
            if (!checkConnected("[execute()]")) {
                return;
            }
            // Only one action may run at a time
            if (currentAction.get() != null) {
                return;
            } else {
                // Take the first action from the queue
                GattAction action =  queue.pollFirst();
                // Set even when the queue is empty, in which case it stores null and the queue
                // stays idle.
                currentAction.set(action);
                if (action != null) {
                    Logger2.INSTANCE.debug(TAG,"Will execute " + action.getKey());

                    //Starts the action
                    GattAction.ActionResult result;

                    try {
                        // Runs with the monitor held, so enqueue calls from other threads wait
                        // until the operation has been started.
                        result = action.execute2(gatt);
                    } catch (Exception e) {
                        Logger2.INSTANCE.logDevice(TAG,"Failed to execute action: " + action + "  E: " + e);
                        // Any exception is treated as a broken link: the connection is closed,
                        // pending work is dropped without onRejected, and the bus listener is told
                        // the device disconnected.
                        this.handleDisconnect();
                        Logger2.INSTANCE.debug(TAG, "synchronized.Failed to execute action: > return");
                        return;
                    }

                    switch (result) {
                        case SUCCESS:
                            Logger2.INSTANCE.debug(TAG,"Success " + action.getKey());
                            Logger2.INSTANCE.debug(TAG, "synchronized.execute: state Success: > return");
                            // currentAction stays set; only completeAction, clearQueue or
                            // disconnect frees the queue afterwards.
                            return;
                        case BUSY:
                            // Returned to the head so the busy action keeps its turn;
                            // currentAction is cleared so the retry can take it again.
                            queue.addFirst(action);
                            // Put the action back and retry later
                            Logger2.INSTANCE.debug(TAG,"Device is busy, try later " + action.getKey());
                            currentAction.set(null);
                            BleGattQueue self = this;
                            // The retry runs on the background looper; an enqueue in the meantime
                            // may start the action sooner, because executeNext finds the queue
                            // idle.
                            handler.postDelayed(() -> {
                                self.retryExecute();
                            }, 50L);
                            break;
                        case FAILED:
                            Logger2.INSTANCE.debug(TAG,"Rejected " + action.getKey());
                            ActionKey rejectedKey = action.getKey();
                            // Every listener waiting under this key is rejected, including those
                            // attached later by duplicate enqueue calls.
                            LinkedList<ActionListener> listeners =  listenersByKey.get(rejectedKey);
                            if (listeners != null) {
                                for (ActionListener listener : listeners) {
                                    listener.onRejected();
                                }
                                listenersByKey.remove(rejectedKey);
                            }
                            currentAction.set(null);
                            // Recursion goes on until an action starts, reports BUSY, or the queue
                            // empties; for example, three FAILED actions in a row give three
                            // nested calls.
                            executeNext();
                    }
                }
            }
        }
    }

    /**
     * Notifies the listeners of a finished action, clears the current action and runs the next one.
     */
    private void completeAction(final int actionType, final BluetoothGattCharacteristic characteristic) {
        // Only the key is rebuilt from the callback: listeners for that type and UUID are removed
        // and notified, while currentAction is cleared without comparing it to the key.
        synchronized (listenersByKey) {
            ActionKey finishedKey = new ActionKey(actionType, characteristic.getUuid());
            LinkedList<ActionListener> listeners = listenersByKey.remove(finishedKey);
            if (listeners != null) {
                for (ActionListener listener : listeners) {
                    listener.onCompleted(characteristic);
                }
            }
            GattAction action = currentAction.get();
            if (action != null && action.getDescription() != null) {
                Logger2.INSTANCE.debug(TAG, "Completed " + action.getDescription());
            }
            currentAction.set(null);
        }
        // Called after the monitor is released; executeNext reacquires it to start the next
        // action.
        executeNext();
    }

    private String characteristicName(BluetoothGattCharacteristic entity) {
        // Same name lookup as ActionKey.toString, applied to the characteristic's UUID.
        String name = JBusUuids.serviceNames.get(entity.getUuid());
        if (name == null) {
            name = entity.getUuid().toString();
        }
        return name;
    }


    private BluetoothGattCharacteristic findCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        // Returns null when not connected, when the service is missing or when the characteristic
        // is missing; its caller turns null into FAILED at execution.
        if (!checkConnected("[getCharacteristicEntity]")) {
            return null;
        } else {
            BluetoothGattService service = this.gatt.getService(serviceUUID);
            if (service == null) {
                Log.d("JBusConfig." + TAG, "no service found for UUID: " + serviceUUID);
                return null;
            } else {
                BluetoothGattCharacteristic entity = service.getCharacteristic(characteristicUUID);
                if (entity == null) {
                    Logger2.INSTANCE.logDevice("JBusConfig." + TAG, "[FAILED]: no characteristic found for UUID: " + characteristicUUID);
                    return null;
                } else {
                    return entity;
                }
            }
        }
    }


    private  boolean isDeviceConnected(BluetoothDevice device) {
        try {
            // Calls isConnected on the device through reflection; any reflection or invocation
            // failure is rethrown as IllegalStateException, which checkConnected treats as not
            // connected.
            Method m = device.getClass().getMethod("isConnected");
            return (boolean) m.invoke(device);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    // Posted with a delay when the device was busy
    private void retryExecute() {
        // The link may have dropped during the 50 ms delay; in that case nothing runs, and a new
        // connection restarts the queue from onServicesDiscovered.
        if (this.checkConnected("postDelayed:[execute] BUSY")) {
            this.executeNext();
        }

    }

    // Posted with a delay after a write without response
    private void onWriteDone(final UUID characteristicUUID, final BluetoothGattCharacteristic characteristic) {
        // Completes type 1 for writes started by writeCharacteristicDirect; once the link is down
        // no completion is delivered, and currentAction stays set until clearQueue or disconnect.
        if (!this.checkConnected("[write] characteristic:: " + characteristicUUID)) {
            return;
        }
        this.completeAction(1, characteristic);
    }

    /**
     * Same completion path for writes started by performWrite.
     */
    private void onWriteDelayed(BluetoothGattCharacteristic characteristic) {
        if (!checkConnected("[postDelayed] write characteristic")) {
            return;
        }
        completeAction(1, characteristic);
    }


    public boolean enqueue(GattAction action) {
        synchronized(listenersByKey) {
            ActionKey key = action.getKey();

            // Reads and descriptor writes whose key already has waiting listeners are not queued
            // again, and the new listener joins the existing list. Writes (type 1) are always
            // queued, because each carries its own value. For example, two enqueueRead calls for
            // one UUID, both with listeners, give one read and two onCompleted calls.
            if (listenersByKey.containsKey(key) && key.type != 1) {
                Logger2.INSTANCE.debug(TAG,"Pushed action already in queue: " + key);
            } else if (key.type == 2) {
                // Descriptor writes go ahead of everything queued; several of them end up in
                // reverse order of enqueueing, for example A then B gives [B, A, ...].
                queue.addFirst(action);
            } else {
                queue.addLast(action);
            }
            if (action.getListener() != null) {
                Logger2.INSTANCE.debug(TAG,"Pushed action with listener: " + key);
                LinkedList<ActionListener> listeners =  listenersByKey.get(key);
                if (listeners == null) {
                    listeners = new LinkedList<>();
                }
                // push inserts at the head, so the listeners of one key are notified newest first.
                listeners.push(action.getListener());
                // put is needed here because the list may have just been created.
                listenersByKey.put(key, listeners);
            } else {
                Logger2.INSTANCE.debug(TAG,"Pushed action: " + key);
            }
        }

        // Called outside the monitor; it starts an action only if connected and idle.
        executeNext();
        return true;
    }


    public void setNotification(BluetoothGattCharacteristic characteristic, boolean isEnabled, ActionListener listener) {
        enqueue(new GattAction() {
            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public ActionKey getKey() {
                // A type 2 key with the characteristic's UUID matches onDescriptorWrite, which
                // completes with the descriptor's owning characteristic.
                return new ActionKey(2, characteristic.getUuid());
            }

            @Override
            public ActionResult execute2(BluetoothGatt gatt) {
                // The local notification flag is set before the descriptor write; its return value
                // is ignored.
                gatt.setCharacteristicNotification(characteristic, isEnabled);
                BluetoothGattDescriptor nDescriptor = characteristic
                        .getDescriptor(JBusUuids.clientConfigUuid);
                if (nDescriptor == null) {
                    // Without the client configuration descriptor, the subscription cannot be
                    // written, so the listeners are rejected.
                    return ActionResult.FAILED;
                }
                nDescriptor.setValue(isEnabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : new byte[] {0x00, 0x00});
                characteristic.addDescriptor(nDescriptor);
                if (gatt.writeDescriptor(nDescriptor)) {
                    return ActionResult.SUCCESS;
                }
                // A refused descriptor write is always retried as BUSY; no property check turns it
                // into FAILED.
                return ActionResult.BUSY;
            }

            @Override
            public ActionListener getListener() {
                return listener;
            }
        });
    }

    public void  setNotificationByUuid(UUID serviceUUID, UUID characteristicUUID, boolean isEnabled, ActionListener listener) {
        enqueue(new GattAction() {
            // This initializer runs when the anonymous action is created, before enqueue. The
            // characteristic is therefore resolved at call time; if the link is down or the UUIDs
            // are unknown then, it stays null and the action fails when executed, even if the
            // connection comes up later.
            final BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public ActionKey getKey() {
                // Keyed by the UUID passed in, so completion and rejection still match when the
                // lookup returned null.
                return new ActionKey(2, characteristicUUID);
            }

            @Override
            public ActionResult execute2(BluetoothGatt gatt) {
                if (characteristic != null) {
                    gatt.setCharacteristicNotification(characteristic, isEnabled);
                    BluetoothGattDescriptor nDescriptor = characteristic
                            .getDescriptor(JBusUuids.clientConfigUuid);
                    if (nDescriptor == null) {
                        return ActionResult.FAILED;
                    }
                    nDescriptor.setValue(isEnabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : new byte[] {0x00, 0x00});
                    characteristic.addDescriptor(nDescriptor);
                    if (gatt.writeDescriptor(nDescriptor)) {
                        return ActionResult.SUCCESS;
                    }
                    return ActionResult.BUSY;
                } else {
                    return ActionResult.FAILED;
                }
            }
            @Override
            public ActionListener getListener() {
                return listener;
            }
        });
    }

    public void subscribeSystemEvents() {
        // onServicesDiscovered skips the system-event characteristic, so it is subscribed here;
        // with no listener, this action is never deduplicated.
        setNotificationByUuid(JBusUuids.ServiceUuids.jbusService, JBusUuids.ProprietaryUuids.systemEvent, true, null);
        Logger2.INSTANCE.logDrivingLogs(TAG,"[JBusHistory]: subscribe on Notifications ForSystemEvent");
    }



    // Action type 0
    public void enqueueRead(UUID serviceUUID, UUID characteristicUUID, ActionListener listener) {
        enqueue(new GattAction() {
            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public ActionResult execute2(BluetoothGatt gatt) {
                // Looks up the service and characteristic when the action runs, not when it is
                // queued.
                return readCharacteristic(serviceUUID, characteristicUUID);
            }

            @Override
            public ActionKey getKey() {
                // Type 0 matches deliverRead, which completes reads with this key.
                return new ActionKey(0, characteristicUUID);
            }

            @Override
            public ActionListener getListener() {
                return listener;
            }
        });
    }

    // Action type 1
    public void enqueueWrite(BluetoothGattCharacteristic characteristic, byte[] value, ActionListener listener, String description) {
        enqueue(new GattAction() {
            @Override
            public ActionKey getKey() {
                return new ActionKey(1, characteristic.getUuid());
            }

            @Override
            public ActionResult execute2(BluetoothGatt gatt) {
                // A null value is written as the single byte 0x01, using the characteristic's
                // current write type.
                return performWrite(characteristic, value);
            }

            @Override
            public ActionListener getListener() {
                return listener;
            }

            @Override
            public String getDescription() {
                return description;
            }
        });
    }

    // Action type 1
    public void enqueueWriteByUuid(UUID serviceUUID, UUID characteristicUUID, byte[] value, String description) {
        enqueue(new GattAction() {
            @Override
            public ActionResult execute2(BluetoothGatt gatt) {
              return writeCharacteristicDirect(serviceUUID, characteristicUUID, value);
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public ActionKey getKey() {
                // This action has no listener, so its completion only frees the queue.
                return new ActionKey(1, characteristicUUID);
            }

            @Override
            public ActionListener getListener() {
                return null;
            }
        });
    }

    public void clearQueue() {
        synchronized(listenersByKey) {
            // Pending actions and waiting listeners are dropped without onRejected or onCompleted;
            // a callback for an already started operation later finds no listeners.
            queue.clear();
            listenersByKey.clear();
            // Clearing this lets the next enqueue start at once, even if a started operation's
            // callback has not arrived yet.
            currentAction.set(null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Stops the background looper when the instance is collected; delayed posts still pending
        // are discarded by quit.
        handler = null;
        handlerThread.quit();
        handlerThread.interrupt();
        handlerThread = null;
    }

    /**
     * Passed to connectGatt; each callback first forwards to externalCallback when one is set,
     * then drives the queue and the bus listener.
     */
    private class GattCallbackHandler extends BluetoothGattCallback {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            Logger2.INSTANCE.debug(TAG, "onCharacteristicChanged: " + characteristicName(characteristic));
            Logger2.INSTANCE.debug(TAG, "onCharacteristicChanged.updaterListener is " + (externalCallback != null));

           if (externalCallback != null) {
               externalCallback.onCharacteristicChanged(gatt, characteristic);
           }

            // Every notification reaches the bus listener, whether or not an external callback
            // exists.
            listener.onDataReceived(characteristic);
        }

        private void deliverRead(final BluetoothGattCharacteristic characteristic) {
            // Type 0 matches the key built by enqueueRead.
            completeAction(0, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            Logger2.INSTANCE.debug(TAG, "onCharacteristicRead "+ characteristicName(characteristic) + " Status= " + status);

            if (externalCallback != null) {
                externalCallback.onCharacteristicRead(gatt, characteristic, status);
            }

            // Complete the read action on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            // Read listeners get onCompleted on the main thread, while onDataReceived is called
            // right away on the callback thread; the status is not checked, so the read completes
            // for any status.
            handler.post(() -> deliverRead(characteristic));
            listener.onDataReceived(characteristic);

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            Logger2.INSTANCE.debug("JBusConfig.Device", "onCharacteristicChanged: " + characteristicName(characteristic) + "  status:" + status);
            Logger2.INSTANCE.debug("JBusConfig.Device", "onCharacteristicChanged.updaterListener is " + (externalCallback != null));

            if (externalCallback != null) {
                externalCallback.onCharacteristicWrite(gatt, characteristic, status);
            }

            // The property bit, not the write type, decides which path completes the action.
            boolean isWriteNoRsp = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;

            // Writes without response are completed by the delayed post instead
            if (!isWriteNoRsp) {
                // The status is not checked, so a failed write still calls onCompleted on its
                // listeners.
                completeAction(1, characteristic);
            }

            // onCharacteristicWritten is called for every write callback, whatever the status and write type.
            listener.onCharacteristicWritten(characteristic);


        }

        /* On connect, refresh the device cache and start service discovery;
         * on a connection error or disconnect, tear the connection down. */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int stateMain, int newState) {
            if (externalCallback != null) {
                externalCallback.onConnectionStateChange(gatt,stateMain,newState);
            }

            // stateMain carries the operation status; any non-success value tears down the
            // connection, whatever newState says.
            if (stateMain != BluetoothGatt.GATT_SUCCESS) {
                //Gatt/Connection error, disconnect
                Logger2.INSTANCE.logDevice(TAG, "CONNECTION FAILED: " + stateMain);
                disconnect();
                listener.onDeviceDisconnected();
            } else {
                switch (newState) {
                    case BluetoothGatt.STATE_CONNECTED:
                        Logger2.INSTANCE.debug(TAG, "onConnectionStateChange STATE_CONNECTED");

                        Logger2.INSTANCE.logDrivingLogs(TAG, "STATE_CONNECTED::start service discovery");
                        refreshDeviceCache(gatt);
                        try {
                            // Waits 2000 ms on the callback thread between the cache refresh and
                            // discovery; an interrupt only ends the wait early and restores the
                            // interrupt flag.
                            Thread.sleep(2000);
                        } catch (
                                InterruptedException e) {
                            Logger2.INSTANCE.errorWithThrowable(TAG,"onConnectionStateChange", e);
                            Thread.currentThread().interrupt();
                        }
                        Logger2.INSTANCE.debug(TAG,"Attempting to start service discovery: " +
                                BleGattQueue.this.gatt.discoverServices());
                        break;
                    case BluetoothGatt.STATE_DISCONNECTED:
                        Logger2.INSTANCE.logDevice(TAG, "onConnectionStateChange STATE_DISCONNECTED");
                        // Same teardown as the error branch, followed by onDeviceDisconnected.
                        disconnect();
                        listener.onDeviceDisconnected();
                        break;
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (externalCallback != null) {
                externalCallback.onDescriptorRead(gatt,descriptor,status);
            }
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger2.INSTANCE.debug(TAG,"On descriptor write " + descriptor.getUuid().toString());

            if (externalCallback != null) {
                externalCallback.onDescriptorWrite(gatt,descriptor,status);
            }
            // Completes type 2 for the owning characteristic, matching the key from
            // setNotification; the status is not checked.
            completeAction(2, descriptor.getCharacteristic());
        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (externalCallback != null) {
                externalCallback.onMtuChanged(gatt,mtu,status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (externalCallback != null) {
                externalCallback.onReadRemoteRssi(gatt,rssi, status);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            if (externalCallback != null) {
                externalCallback.onReliableWriteCompleted(gatt, status);
            }
        }

        // New services discovered
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {


                try {
                    // Waits 1000 ms on the callback thread before walking the discovered services.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger2.INSTANCE.errorWithThrowable(TAG,"onServicesDiscovered", e);
                    Thread.currentThread().interrupt();
                }

                List<BluetoothGattService> services = gatt.getServices();
                if (services != null) {
                    for (BluetoothGattService service : services) {
                        String serviceName = JBusUuids.serviceNames.get(service.getUuid());
                        Logger2.INSTANCE.logDevice(TAG,"S: ----> " + (serviceName != null ? serviceName : service.getUuid().toString()));
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            String name = JBusUuids.serviceNames.get(characteristic.getUuid());
                            // Only characteristics named in serviceNames are considered; the
                            // others are only logged.
                            if (name != null) { //Match feeds by name
                                boolean isNotifiable = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                                boolean isNotification = JBusUuids.notifiableUuids.contains(characteristic.getUuid());

                                /* Enable notifications on known notifiable characteristics, except the system event one */
                                if (isNotifiable &&
                                        isNotification &&
                                        !characteristic.getUuid().equals(JBusUuids.ProprietaryUuids.systemEvent)) {
                                    // Subscribes only when the characteristic both advertises
                                    // NOTIFY and is listed in notifiableUuids.
                                    setNotification(characteristic,  true, null);
                                }

                                /* Queue a read for every characteristic listed in JBusUuids.characteristicNames */
                                if (JBusUuids.characteristicNames.get(characteristic.getUuid()) != null) {
                                    // Reads are queued at the tail after the subscriptions, so for
                                    // a named notifiable characteristic A and a readable one B the
                                    // queue holds the A subscription before the B read.
                                    enqueueRead(service.getUuid(), characteristic.getUuid(), null);
                                    Logger2.INSTANCE.logDevice(TAG ,"C: --StartedPack--> " + characteristicName(characteristic) +  " notifications is " + isNotifiable);
                                }


                            } else {
                                Logger2.INSTANCE.logDevice(TAG,"C: -UNKNOWN-> " + characteristic.getUuid().toString());
                            }
                        }
                    }


                    Logger2.INSTANCE.logDevice(TAG, "onServicesDiscovered.onDeviceConnected");
                    // onDeviceConnected fires only after all subscriptions and reads are queued;
                    // executeNext starts the queue if enqueue has not already. A failed discovery
                    // status is only logged.
                    listener.onDeviceConnected();
                    executeNext(); //STARTS THE QUEUE
                }
            } else {
                Logger2.INSTANCE.logDevice(TAG,"An error code get at onServicesDiscovered:status:  " + status);
            }
        }
    };


    public void connect()  {
        // Closes any previous handle and clears the queue before opening a new one.
        disconnect();

        Logger2.INSTANCE.logDevice(TAG, "connectGatt : " + device.getAddress());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect false asks for a direct connection; on Android M and later, TRANSPORT_LE
            // forces the LE transport.
            gatt = device.connectGatt(context, false, new GattCallbackHandler(),
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, new GattCallbackHandler());
        }

    }

    /**
     * The queue is cleared and the external callback is removed even when no connection was open.
     * The GATT handle is closed and nulled whenever one is held.
     */
    public void disconnect()  {
        synchronized (listenersByKey) {
            // checkConnected can only be true when gatt is non-null, so this branch runs exactly
            // when a handle is held; the call mainly logs when not connected.
            if (checkConnected("[disconnect process]") || gatt != null) {
                try {
                    Logger2.INSTANCE.logDrivingLogs(TAG,"disconnect");
                    // Nulled first: the disconnect callback calls back into this method.
                    BluetoothGatt closing = gatt;
                    gatt = null;
                    closing.disconnect();
                    closing.close();
                } catch (Exception e) {
                    // Errors from disconnect or close are only logged; the queue is still cleared
                    // afterwards.
                    Logger2.INSTANCE.errorWithThrowable("BlueLinkAdapter", "disconnect", e);
                }
            }
            clearQueue();
            externalCallback = null;
        }
    }


    /* It recognizes if the Device is connected/disconnected in a given Moment
      Preferable to check before try to Perform important actions as Write/Read/Discover Services
     */
    public boolean checkConnected(String message) {
        boolean connected;
        try {
             // Short-circuit order means the reflective isConnected call happens only when
             // context, device and gatt are all non-null.
             connected = this.context != null && this.device != null && this.gatt != null &&
                     isDeviceConnected(device);
            if (!connected) {
                Logger2.INSTANCE.logDevice(TAG,"BlueLink Not Connected :: " + message);
            }
        } catch (IllegalStateException e) {
            // A reflection failure from isDeviceConnected counts as not connected.
            Logger2.INSTANCE.logDevice(TAG,"BlueLink Not Connected :: " + e.getMessage());
            connected = false;
        }
        return connected;
    }
}
