// Stand-in, under the name the vendor code calls, for the minified Nordic BLE DataSplitter; not the library itself.
package data;

public interface HosCalculatorManager {
    /** Returns packet number index of data for the given MTU, or null when there is no more. */
    byte[] chunk(byte[] data, int index, int mtu);
}
