/*
 * Keeps one GATT connection, finds the data characteristic and turns its notifications on before
 * connect returns. Outgoing packets are serialised by sendData, which pairs each chunk write with
 * its write callback through the writeDone queue, so at most one chunk is in flight. Incoming
 * notifications are appended to rx and split on the length byte, so a packet may span several
 * notifications or share one with the next. A drop after a successful connect goes to
 * RenteDex.onLinkLost, a missing write outcome to onCommTimeout.
 */
package com.rentedex.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * BLE link to the adapter. Packets travel as [length][packet], cut into writes of at most 20
 * bytes; notifications are joined again and each whole packet goes to RenteDex.onPacket.
 */
public class Comm {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bytes per characteristic write; longer frames are split and written in order.
     */
    private static final int CHUNK = 20;

    /** How the adapter answers a request: repeatedly, once, or once with the caller waiting. */
    public enum RequestTypes {
        Always(0),
        OnceOnly(1),
        Synchronized(2);

        private final int value;

        RequestTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * True only after connect saw notifications enabled; cleared by disconnect or a link drop, and
     * sendData drops packets while it is false.
     */
    public volatile boolean connected;
    private final RenteDex renteDex;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic data;
    /**
     * Counted down by the GATT callback once notifications are on.
     */
    private CountDownLatch ready;
    /**
     * Token queue for write flow control: connect seeds one true, each write callback adds its
     * outcome, and sendData takes one before every chunk.
     */
    private final LinkedBlockingQueue<Boolean> writeDone = new LinkedBlockingQueue<>();
    /**
     * Bytes received that do not yet form a whole packet; guarded by its own monitor.
     */
    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();

    Comm(RenteDex renteDex) {
        this.renteDex = renteDex;
    }

    /** A request with a timeout is answered once; without one the adapter keeps sending. */
    Comm.RequestTypes requestTypeFor(long timeout) {
        return timeout > 0 ? RequestTypes.OnceOnly : RequestTypes.Always;
    }

    Comm.RequestTypes requestTypeForInterval(long interval) {
        // Opposite rule from requestTypeFor: a positive interval asks for repeated answers, zero
        // or less for one.
        return interval > 0 ? RequestTypes.Always : RequestTypes.OnceOnly;
    }

    /** A PID sent to one MID is a single request. */
    Comm.RequestTypes requestTypeForMid(int mid) {
        return RequestTypes.OnceOnly;
    }

    /** Connects and waits until the data characteristic notifies, or the timeout passes. */
    boolean connect(Context context, BluetoothDevice device, long timeoutMs) throws InterruptedException {
        // A fresh latch per call, so this call waits only for its own notification setup.
        ready = new CountDownLatch(1);
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        // A device without the data service also ends here, because the latch is then never
        // counted down.
        if (gatt == null || !ready.await(timeoutMs, TimeUnit.MILLISECONDS)) {
            disconnect();
            return false;
        }
        // Outcomes left from an earlier link are dropped and one true token is seeded so the first
        // chunk can be written at once.
        writeDone.clear();
        writeDone.offer(true);
        connected = true;
        return true;
    }

    void disconnect() {
        // Cleared first so a disconnect callback seen afterwards is not reported as a lost link
        // and does not start a reconnect.
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        gatt = null;
        data = null;
    }

    public void send(byte[] packet) {
        sendData(packet);
    }

    /**
     * Synchronized so chunks of two packets never interleave. The frame is the length byte
     * followed by the packet; e.g. a 30-byte packet makes a 31-byte frame written as chunks of 20
     * and 11 bytes, each waiting for the previous write's outcome.
     */
    public synchronized void sendData(byte[] packet) {
        // Packets sent before connect completes or after the link drops are discarded without
        // notice.
        if (!connected || data == null) return;
        byte[] frame = new byte[packet.length + 1];
        frame[0] = (byte) packet.length;
        System.arraycopy(packet, 0, frame, 1, packet.length);
        try {
            for (int off = 0; off < frame.length; off += CHUNK) {
                byte[] chunk = new byte[Math.min(CHUNK, frame.length - off)];
                System.arraycopy(frame, off, chunk, 0, chunk.length);
                // Waits for the previous chunk's outcome, or the seed token, for up to
                // RenteDex.timeout milliseconds.
                Boolean ok = writeDone.poll(RenteDex.timeout, TimeUnit.MILLISECONDS);
                // No outcome in time: the packet is abandoned and CommTimeout announced.
                if (ok == null) {
                    renteDex.onCommTimeout();
                    return;
                }
                // A refused chunk ends this packet; a refusal left by the previous packet's last
                // chunk does not hold back this one.
                if (!ok && off > 0) {
                    writeDone.offer(true);
                    return;
                }
                data.setValue(chunk);
                // A write the stack refuses at once gets no callback, so the false outcome is
                // queued here to keep exactly one token circulating.
                if (!gatt.writeCharacteristic(data)) writeDone.offer(false);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (NullPointerException e) {
            // The link closed while writing.
        }
    }

    /**
     * Joins notifications into packets; e.g. bytes 5,a,b,c,d,e,3,x deliver the five-byte packet
     * and keep 3,x until two more bytes arrive. A length byte of 0 is consumed but nothing is
     * delivered.
     */
    private void onReceived(byte[] value) {
        synchronized (rx) {
            rx.write(value, 0, value.length);
            byte[] buf = rx.toByteArray();
            int pos = 0;
            // Loops only while the buffer holds a length byte and every byte it announces.
            while (pos < buf.length && pos + 1 + (buf[pos] & 0xFF) <= buf.length) {
                int len = buf[pos] & 0xFF;
                byte[] packet = new byte[len];
                System.arraycopy(buf, pos + 1, packet, 0, len);
                pos += len + 1;
                if (len > 0) renteDex.onPacket(packet);
            }
            // The unconsumed tail is kept for the next notification.
            rx.reset();
            rx.write(buf, pos, buf.length - pos);
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Services are discovered only on a successful connection; any other outcome leaves
            // connect to time out.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only a drop while connected, not one after disconnect, is reported as a lost
                // link.
                boolean was = connected;
                connected = false;
                if (was) renteDex.onLinkLost();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            data = service == null ? null : service.getCharacteristic(DATA);
            // Without the data characteristic the latch is never released, so connect times out.
            if (data == null) return;
            g.setCharacteristicNotification(data, true);
            BluetoothGattDescriptor d = data.getDescriptor(CCCD);
            if (d != null) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(d);
            } else if (ready != null) {
                ready.countDown();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Releases connect whatever the descriptor write status was.
            if (ready != null) ready.countDown();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // One outcome per written chunk, consumed by the next poll in sendData.
            writeDone.offer(status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onReceived(c.getValue());
        }
    };
}
