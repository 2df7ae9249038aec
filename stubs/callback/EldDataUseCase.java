// Stand-in, under the name the vendor code calls, for the minified Nordic BLE WriteProgressCallback; not the library itself.
package callback;

import android.bluetooth.BluetoothDevice;

public interface EldDataUseCase {
    void onPacketSent(BluetoothDevice device, byte[] data, int index);
}
