/*
 * The default handler writes status and JSON to the debug log under tag ELD_DTC; subclasses
 * override onDtcDetected to act on them.
 */
package com.sollaria.eldblelib;

import android.util.Log;

/**
 * Receives the DTC server's answer for the diagnostic codes the ELD reported; the base logs it.
 */
public class EldDtcCallback {
    public void onDtcDetected(String status, String jsonString) {
        Log.d("ELD_DTC", status + " " + jsonString);
    }
}
