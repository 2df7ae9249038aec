/*
 * Reads a power-on cached record from pre-split fields: seq and time at 1 and 2, then the hard
 * boot and crash counts as ints.
 */
package com.sollaria.eldblelib;

/**
 * Cached power-on record ("Cached:6,seq,unix time,hard boots,crashes").
 */
public class EldCachedPoweronRecord extends EldCachedDataRecord {
    private int hardBoots;
    private int crashes;

    /**
     * Index 0 carries code 6; e.g. "Cached:6,9,1000,2,0" yields seq 9, unixTime 1000, hardBoots 2
     * and crashes 0.
     */
    EldCachedPoweronRecord(String broadcastString, String[] f) {
        super(broadcastString);
        cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_POWER_ON;
        seqNum = ProcessEldData.i(f, 1);
        unixTime = ProcessEldData.l(f, 2);
        hardBoots = ProcessEldData.i(f, 3);
        crashes = ProcessEldData.i(f, 4);
    }

    public int getHardBoots() {
        return hardBoots;
    }

    public int getCrashes() {
        return crashes;
    }
}
