// Stand-in for a BLE ELD device (not the device): GATT services whose characteristics answer reads
// with the values a test sets, accept writes and notify, through Robolectric's Bluetooth shadows.
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public final class BleDeviceStandIn {
    /**
     * Added as a writable descriptor to every characteristic, so the app can write to it on any of
     * them.
     */
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothGatt gatt;
    /**
     * links counts the connectGatt calls accepted so far, so each accept takes the next gatt the
     * shadow recorded, and gatt is the one from the latest accept.
     */
    private int links;

    /**
     * The device is looked up by address on the default adapter and named through its shadow, so
     * the app sees the given name on it.
     */
    public BleDeviceStandIn(String address, String name, UUID serviceUuid, UUID... characteristics) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        addService(serviceUuid, characteristics);
    }

    /** A further service the device offers. */
    public void addService(UUID serviceUuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        for (UUID u : characteristics) {
            // Every characteristic can be read, written and notified, so one UUID list serves
            // reads, writes and notifications alike.
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
        }
    }

    /** Waits for the app's next connectGatt, then accepts the link and offers the service. */
    public BluetoothGatt accept() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about 5 seconds, for a gatt beyond those already
        // accepted; if none comes, the get below throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && shadowOf(device).getBluetoothGatts().size() <= links; i++) Thread.sleep(10);
        gatt = shadowOf(device).getBluetoothGatts().get(links++);
        // A device lists its services in a fixed order; the shadow keeps them in a HashSet.
        ReflectionHelpers.setField(shadowOf(gatt), "discoverableServices", new LinkedHashSet<BluetoothGattService>());
        for (BluetoothGattService service : services) {
            shadowOf(gatt).addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                // Notification is allowed on every characteristic, so the app can turn it on for
                // any of them.
                shadowOf(gatt).allowCharacteristicNotification(c);
            }
        }
        // The device is marked connected before connect, so its state is already set when the
        // connection is reported.
        shadowOf(device).setConnected(true);
        gatt.connect(); // the shadow reports the link as connected
        return gatt;
    }

    /** The device drops the link (out of range, powered off). */
    public void drop() {
        // Both the device's state and the gatt callback learn of the drop; drop needs an earlier
        // accept, since it uses gatt.
        shadowOf(device).setConnected(false);
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** The value the device answers a read of the characteristic with. */
    public void set(UUID characteristic, byte[] value) {
        // Only the stored value changes; the app sees it on its next read, and no callback fires.
        find(characteristic).setValue(value);
    }

    /** The device notifies the value on a characteristic. */
    public void notify(UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = find(characteristic);
        // The value is set first, so onCharacteristicChanged reads the new bytes from the
        // characteristic it receives.
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    private BluetoothGattCharacteristic find(UUID characteristic) {
        // Services are searched in the order they were added, so a UUID found in two services
        // resolves to the first one's characteristic.
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic c = service.getCharacteristic(characteristic);
            if (c != null) return c;
        }
        throw new IllegalArgumentException("no characteristic " + characteristic);
    }

    /** The last bytes the app wrote to the device. */
    public byte[] lastWritten() {
        // Read from the gatt of the latest accept.
        return shadowOf(gatt).getLatestWrittenBytes();
    }
}
