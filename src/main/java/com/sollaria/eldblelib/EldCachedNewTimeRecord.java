/*
 * Reads a clock-change cached record from fields already split by the caller, storing the record
 * time and the clock values after and before the change.
 */
package com.sollaria.eldblelib;

/**
 * Cached clock-change record ("Cached:8,seq,unix time,new unix time,old unix time").
 */
public class EldCachedNewTimeRecord extends EldCachedDataRecord {
    private long newUnixTime;
    private long oldUnixTime;

    /**
     * Index 0 holds code 8 and is skipped; e.g. "Cached:8,5,100,200,150" gives seq 5, unixTime
     * 100, newUnixTime 200 and oldUnixTime 150.
     */
    EldCachedNewTimeRecord(String broadcastString, String[] f) {
        super(broadcastString);
        cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_NEW_TIME;
        seqNum = ProcessEldData.i(f, 1);
        unixTime = ProcessEldData.l(f, 2);
        newUnixTime = ProcessEldData.l(f, 3);
        oldUnixTime = ProcessEldData.l(f, 4);
    }

    public long getNewUnixTime() {
        return newUnixTime;
    }

    public long getOldUnixTime() {
        return oldUnixTime;
    }
}
