// Stand-in for Nordic's scanner-compat ScanFilter (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.support.v18.scanner;

public class ScanFilter {
    final String deviceName;

    private ScanFilter(String deviceName) {
        this.deviceName = deviceName;
    }

    boolean matches(String name) {
        return deviceName == null || deviceName.equals(name);
    }

    public static class Builder {
        private String deviceName;

        /** Device name to match. */
        public Builder c(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        /** Build. */
        public ScanFilter a() {
            return new ScanFilter(deviceName);
        }
    }
}
