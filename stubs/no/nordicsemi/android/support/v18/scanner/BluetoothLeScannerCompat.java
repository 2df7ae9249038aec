// Stand-in for Nordic's scanner-compat BluetoothLeScannerCompat (minified names as the vendor code calls them),
// not the library itself. Scans with Android's BluetoothLeScanner, filters by name and batches the results
// itself when a report delay is set.
package no.nordicsemi.android.support.v18.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothLeScannerCompat {
    private static BluetoothLeScannerCompat instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ScanCallback, Session> sessions = new HashMap<>();

    /** The scanner. */
    public static synchronized BluetoothLeScannerCompat a() {
        if (instance == null) instance = new BluetoothLeScannerCompat();
        return instance;
    }

    private class Session extends android.bluetooth.le.ScanCallback implements Runnable {
        final List<ScanFilter> filters;
        final ScanSettings settings;
        final ScanCallback callback;
        final Map<String, ScanResult> batch = new LinkedHashMap<>();

        Session(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            this.filters = filters;
            this.settings = settings;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult r) {
            String name = r.getScanRecord() != null ? r.getScanRecord().getDeviceName() : null;
            boolean match = filters == null || filters.isEmpty();
            if (!match) for (ScanFilter f : filters) match |= f.matches(name);
            if (!match) return;
            ScanResult result = new ScanResult(r.getDevice(), r.getRssi(), new ScanRecord(name));
            // Results are always batched here on a main-looper Handler and useHardwareBatching is
            // never read, while the library uses controller batching when asked for and supported.
            if (settings.reportDelay > 0) {
                synchronized (batch) {
                    batch.put(r.getDevice().getAddress(), result);
                }
            } else {
                callback.onScanResult(callbackType, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            callback.onScanFailed(errorCode);
        }

        /** Delivers the batch collected during the report delay. */
        @Override
        public void run() {
            List<ScanResult> results;
            synchronized (batch) {
                results = new ArrayList<>(batch.values());
                batch.clear();
            }
            callback.onBatchScanResults(results);
            handler.postDelayed(this, settings.reportDelay);
        }
    }

    /** Start scan. */
    public synchronized void b(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        Session s = new Session(filters, settings, callback);
        sessions.put(callback, s);
        // The platform scan gets no filters and only the scan mode, so filtering happens in
        // onScanResult on the device name alone, unlike the library, which can pass filters to the
        // platform.
        scanner.startScan(null, new android.bluetooth.le.ScanSettings.Builder().setScanMode(settings.scanMode).build(), s);
        if (settings.reportDelay > 0) handler.postDelayed(s, settings.reportDelay);
    }

    /** Stop scan. */
    public synchronized void d(ScanCallback callback) {
        Session s = sessions.remove(callback);
        if (s == null) return;
        handler.removeCallbacks(s);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(s);
    }
}
