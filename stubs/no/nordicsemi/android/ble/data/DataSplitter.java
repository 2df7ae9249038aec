// Stand-in for Nordic BLE's DataSplitter, which the vendor code calls; not the library itself.
package no.nordicsemi.android.ble.data;

public interface DataSplitter {
    /** Returns packet number index of data for the given MTU, or null when there is no more. */
    byte[] chunk(byte[] data, int index, int mtu);
}
