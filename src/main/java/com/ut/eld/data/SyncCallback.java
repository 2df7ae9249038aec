/*
 * Receives a SyncResult both when a sync succeeds and when it fails.
 */
package com.ut.eld.data;

import androidx.annotation.NonNull;

import app.duty.SyncResult;

public interface SyncCallback {
    void onSuccess(@NonNull SyncResult result);

    void onError(@NonNull SyncResult result);

}
