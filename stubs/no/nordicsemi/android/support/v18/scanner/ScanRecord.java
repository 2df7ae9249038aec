// Stand-in for Nordic's scanner-compat ScanRecord (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.support.v18.scanner;

public class ScanRecord {
    private final String deviceName;

    ScanRecord(String deviceName) {
        this.deviceName = deviceName;
    }

    /** The advertised device name, or null. */
    public String c() {
        return deviceName;
    }
}
