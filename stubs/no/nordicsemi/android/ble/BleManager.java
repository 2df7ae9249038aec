// Stand-in for Nordic BLE's BleManager (the minified members the vendor code calls), not the library itself.
// It runs the requests one at a time over Android's BluetoothGatt.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import u3.a_2;
import x3.b;

public abstract class BleManager {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final Context context;
    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> notifications = new HashMap<>();
    private BleManagerGattCallback gattCallback;
    private b observer;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private ConnectRequest connectRequest;
    private Request current;
    private int packetIndex;
    private boolean connected;
    private int mtu = 23;

    public BleManager(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnectionObserver(b observer) {
        this.observer = observer;
    }

    public void log(int priority, @NonNull String message) {
        // Writes to the Android log; the library's default log does nothing until it is
        // overridden.
        Log.println(priority, "BleManager", message);
    }

    @NonNull
    protected abstract BleManagerGattCallback getGattCallback();

    public ConnectRequest connect(@NonNull BluetoothDevice device) {
        return new ConnectRequest(this, device);
    }

    public Request disconnect() {
        return new Request(this, Request.Type.DISCONNECT, null, 0);
    }

    protected Request requestMtu(int mtu) {
        return new Request(this, Request.Type.MTU, null, mtu);
    }

    protected WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        return new WriteRequest(this, Request.Type.ENABLE_NOTIFICATIONS, characteristic,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    protected WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new WriteRequest(this, Request.Type.WRITE, characteristic, data);
    }

    protected ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback cb = new ValueChangedCallback();
        synchronized (this) {
            notifications.put(characteristic, cb);
        }
        return cb;
    }

    synchronized void enqueue(Request request) {
        if (request.type == Request.Type.CONNECT || request.type == Request.Type.DISCONNECT) {
            queue.addFirst(request);
        } else {
            queue.addLast(request);
        }
        if (current == null) next();
    }

    private synchronized void next() {
        current = queue.pollFirst();
        if (current == null) return;
        packetIndex = 0;
        boolean started;
        switch (current.type) {
            case CONNECT:
                connectRequest = (ConnectRequest) current;
                device = connectRequest.device;
                if (gattCallback == null) gattCallback = getGattCallback();
                if (observer != null) observer.e(device);
                gatt = device.connectGatt(context, false, androidCallback, BluetoothDevice.TRANSPORT_LE);
                started = gatt != null;
                break;
            case DISCONNECT:
                if (gatt == null || !connected) {
                    current.notifySuccess(device);
                    current = null;
                    next();
                    return;
                }
                if (observer != null) observer.f(device);
                gatt.disconnect();
                started = true;
                break;
            case MTU:
                started = gatt != null && gatt.requestMtu(current.value);
                break;
            case ENABLE_NOTIFICATIONS: {
                BluetoothGattCharacteristic c = current.characteristic;
                BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CCCD);
                started = gatt != null && d != null && gatt.setCharacteristicNotification(c, true);
                if (started) {
                    d.setValue(((WriteRequest) current).data);
                    started = gatt.writeDescriptor(d);
                }
                break;
            }
            case WRITE:
                started = writeNextPacket();
                break;
            case READY:
                if (observer != null) observer.a(device);
                if (connectRequest != null) {
                    connectRequest.notifySuccess(device);
                    connectRequest.finish(0);
                    connectRequest = null;
                }
                current = null;
                next();
                return;
            default:
                started = false;
        }
        if (!started) {
            failCurrent(BluetoothGatt.GATT_FAILURE);
        }
    }

    private boolean writeNextPacket() {
        WriteRequest w = (WriteRequest) current;
        byte[] packet = w.chunk(packetIndex, mtu);
        if (gatt == null || w.characteristic == null || packet == null) return false;
        w.characteristic.setValue(packet);
        return gatt.writeCharacteristic(w.characteristic);
    }

    private synchronized void completeCurrent() {
        Request r = current;
        if (r == null) return;
        if (r instanceof WriteRequest && r.type == Request.Type.WRITE) {
            WriteRequest w = (WriteRequest) r;
            if (w.progressCallback != null) {
                w.progressCallback.onPacketSent(device, w.characteristic.getValue(), packetIndex);
            }
            packetIndex++;
            if (w.chunk(packetIndex, mtu) != null) {
                if (!writeNextPacket()) failCurrent(BluetoothGatt.GATT_FAILURE);
                return;
            }
            if (w.dataSentCallback != null) w.dataSentCallback.onDataSent(device, new a_2(w.data));
        }
        r.notifySuccess(device);
        current = null;
        next();
    }

    private synchronized void failCurrent(int status) {
        Request r = current;
        current = null;
        if (r != null) {
            r.notifyFail(device, status);
            if (r == connectRequest) {
                connectRequest.finish(status);
                connectRequest = null;
                if (observer != null) observer.b(device, b.REASON_UNKNOWN);
            }
        }
        next();
    }

    private synchronized void onDisconnected(int status) {
        boolean wasConnected = connected;
        connected = false;
        if (gatt != null) gatt.close();
        gatt = null;
        for (Request r : queue) r.notifyFail(device, status);
        queue.clear();
        Request r = current;
        current = null;
        if (connectRequest != null) {
            connectRequest.finish(status == 0 ? -1 : status);
            connectRequest = null;
        }
        if (r != null && r.type == Request.Type.DISCONNECT) r.notifySuccess(device);
        else if (r != null) r.notifyFail(device, status);
        if (gattCallback != null && wasConnected) gattCallback.onDeviceDisconnected();
        if (observer != null) {
            if (wasConnected) observer.d(device, status == 0 ? b.REASON_SUCCESS : status);
            else observer.b(device, status);
        }
    }

    private final BluetoothGattCallback androidCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BleManager.this) {
                    connected = true;
                }
                if (observer != null) observer.c(device);
                // Services are discovered at once; the library first waits a moment when the
                // device is bonded.
                if (!g.discoverServices()) g.disconnect();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                onDisconnected(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && gattCallback.isRequiredServiceSupported(g)) {
                synchronized (BleManager.this) {
                    // The connect request stays current until its initialisation requests ran.
                    current = null;
                    gattCallback.initialize();
                    enqueue(new Request(BleManager.this, Request.Type.READY, null, 0));
                }
            } else {
                // An unsupported device ends like any lost link; the library reports it as not
                // supported.
                g.disconnect();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            completeCurrent();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) completeCurrent();
            else failCurrent(status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) completeCurrent();
            else failCurrent(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            ValueChangedCallback cb;
            synchronized (BleManager.this) {
                cb = notifications.get(characteristic);
            }
            // Runs on the thread of the GATT callback; the library posts data callbacks to the
            // main thread by default.
            if (cb != null && cb.callback != null) {
                cb.callback.onDataReceived(device, new a_2(characteristic.getValue()));
            }
        }
    };

    /** The device-specific part: which services it needs and what to do once connected. */
    protected abstract class BleManagerGattCallback {
        protected abstract boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt);

        protected void initialize() {
        }

        protected abstract void onDeviceDisconnected();
    }
}
