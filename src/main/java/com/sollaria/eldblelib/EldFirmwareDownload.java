/*
 * Queues a firmware file with Android's DownloadManager and reports completion to an EldManager
 * through its downloadStatusQ. DownloadData must run first: it sets the downloadManager field that
 * CheckDownloadStatus later queries with the returned id. A one-shot receiver on the app context
 * waits for the matching completion broadcast, unregisters itself and offers "file:" plus the file
 * URI to the queue.
 */
package com.sollaria.eldblelib;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Downloads a firmware image with the system DownloadManager. When the download completes, "file:"
 * and the content URI of the file go on the manager's download status queue.
 */
class EldFirmwareDownload {
    /**
     * Set only by DownloadData; CheckDownloadStatus dereferences it, so calling that first throws
     * NullPointerException.
     */
    private DownloadManager downloadManager;

    long DownloadData(Uri uri, final EldManager eldManager) {
        final Context context = eldManager.mAppContext;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("ELD firmware");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // Saves as eld_firmware.bin under the app's external files directory, which needs no
        // storage permission.
        request.setDestinationInExternalFilesDir(context, null, "eld_firmware.bin");
        final long id = downloadManager.enqueue(request);
        // Every ACTION_DOWNLOAD_COMPLETE broadcast reaches this receiver, so the id check below
        // picks out this download.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other downloads return here and leave the receiver registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                // Unregistering on the first match makes the receiver one-shot, so it does not
                // stay registered after this download.
                c.unregisterReceiver(this);
                // getUriForDownloadedFile returns null when the download did not succeed, and then
                // nothing is queued.
                Uri file = downloadManager.getUriForDownloadedFile(id);
                // offer never blocks; when the queue is full it returns false and the message is
                // dropped with only a warning.
                if (file != null && !eldManager.downloadStatusQ.offer("file:" + file)) {
                    Log.w("ELD_FW_UPDATE", "download status queue full");
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The id is the handle the caller passes back to CheckDownloadStatus.
        return id;
    }

    /**
     * Looks up the row for id and turns its state into a status line: success adds the local URI,
     * failure adds the numeric reason, paused and pending pass through, and any other status reads
     * STATUS_RUNNING.
     */
    String CheckDownloadStatus(long id) {
        // try-with-resources closes the cursor on every return path and skips closing when the
        // query returns null.
        try (Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            // A null cursor or no row for this id is reported as a failure with fixed text.
            if (c == null || !c.moveToFirst()) return "STATUS_FAILED ERROR download not found";
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent
            // instead of returning -1.
            int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    return "STATUS_SUCCESSFUL Filename:" + c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                case DownloadManager.STATUS_FAILED:
                    return "STATUS_FAILED ERROR " + c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                case DownloadManager.STATUS_PAUSED:
                    return "STATUS_PAUSED";
                case DownloadManager.STATUS_PENDING:
                    return "STATUS_PENDING";
                default:
                    return "STATUS_RUNNING";
            }
        }
    }
}
