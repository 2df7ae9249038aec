/*
 * The default handler logs each line at info level under ELD_FW_UPDATE, the tag the download
 * receiver also uses.
 */
package com.sollaria.eldblelib;

import android.util.Log;

/**
 * Receives the status lines of a firmware update; the base logs them.
 */
public class EldFirmwareUpdateCallback {
    public void onUpdateNotification(String updateString) {
        Log.i("ELD_FW_UPDATE", updateString);
    }
}
