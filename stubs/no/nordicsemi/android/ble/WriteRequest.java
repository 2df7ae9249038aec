// Stand-in for Nordic BLE's WriteRequest (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.WriteProgressCallback;
import no.nordicsemi.android.ble.data.DataSplitter;
import t3.c_2;
import t3.i_2;

public class WriteRequest extends Request {
    final byte[] data;
    c_2 dataSentCallback;
    DataSplitter splitter;
    WriteProgressCallback progressCallback;
    boolean split;

    WriteRequest(BleManager manager, Type type, BluetoothGattCharacteristic characteristic, byte[] data) {
        super(manager, type, characteristic, 0);
        this.data = data == null ? new byte[0] : data;
    }

    /** Callback run with the data once all of it was sent. */
    public WriteRequest G0(c_2 callback) {
        dataSentCallback = callback;
        return this;
    }

    /** Same as done(). */
    public WriteRequest u0(i_2 callback) {
        successCallback = callback;
        return this;
    }

    /** Split the data into packets of MTU - 3 bytes. */
    public WriteRequest E0() {
        split = true;
        return this;
    }

    /** Split the data with the given splitter, reporting each packet sent. */
    public WriteRequest F0(DataSplitter splitter, WriteProgressCallback progress) {
        split = true;
        this.splitter = splitter;
        this.progressCallback = progress;
        return this;
    }

    /** Packet number index, or null when all was sent. */
    byte[] chunk(int index, int mtu) {
        // The splitter gets mtu unchanged, whereas the library hands a DataSplitter MTU - 3 as its
        // maxLength.
        if (splitter != null) return splitter.chunk(data, index, mtu);
        if (!split) return index == 0 ? data : null;
        int size = mtu - 3;
        int from = index * size;
        if (from >= data.length) return index == 0 ? data : null;
        int len = Math.min(size, data.length - from);
        byte[] out = new byte[len];
        System.arraycopy(data, from, out, 0, len);
        return out;
    }
}
