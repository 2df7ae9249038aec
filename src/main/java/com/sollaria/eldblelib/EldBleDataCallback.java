/*
 * One-method listener, so a lambda can implement it; each record arrives paired with its
 * EldBroadcastTypes value.
 */
package com.sollaria.eldblelib;

/**
 * Receives each subscribed record the ELD broadcasts.
 */
public interface EldBleDataCallback {
    void OnDataRecord(EldBroadcast dataRec, EldBroadcastTypes recordType);
}
