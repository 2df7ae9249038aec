/*
 * The two onScanResult overloads differ only by parameter type, so a caller passing a bare null
 * must cast it to pick one, and a lambda cannot implement the interface.
 */
package com.sollaria.eldblelib;

import java.util.ArrayList;

/**
 * Told the result of ScanForEld (one device, or null) and ScanForElds (a list, or null).
 */
public interface EldBleScanCallback {
    void onScanResult(EldScanObject device);

    void onScanResult(ArrayList<EldScanObject> devices);
}
