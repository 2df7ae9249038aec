// Stand-in for Nordic's scanner-compat ScanSettings (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.support.v18.scanner;

public class ScanSettings {
    public static final int SCAN_MODE_LOW_POWER = 0;
    public static final int SCAN_MODE_BALANCED = 1;
    public static final int SCAN_MODE_LOW_LATENCY = 2;
    final int scanMode;
    final long reportDelay;
    final boolean useHardwareBatching;

    private ScanSettings(int scanMode, long reportDelay, boolean useHardwareBatching) {
        this.scanMode = scanMode;
        this.reportDelay = reportDelay;
        this.useHardwareBatching = useHardwareBatching;
    }

    public static class Builder {
        private int scanMode = SCAN_MODE_LOW_POWER;
        private long reportDelay;
        private boolean useHardwareBatching = true;

        /** Scan mode. */
        public Builder j(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        /** Report delay in ms; above 0 the results come in batches. */
        public Builder i(long reportDelay) {
            // A negative delay is stored as given, where the library's builder throws
            // IllegalArgumentException; here any delay up to 0 means no batching.
            this.reportDelay = reportDelay;
            return this;
        }

        /** Whether to use the controller's batching (the stand-in always batches itself). */
        public Builder k(boolean use) {
            this.useHardwareBatching = use;
            return this;
        }

        /** Build. */
        public ScanSettings a() {
            return new ScanSettings(scanMode, reportDelay, useHardwareBatching);
        }
    }
}
