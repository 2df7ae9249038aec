package com.sollaria.eldblelib;

/**
 * Cached new-VIN record ("Cached:7,seq,unix time,engine hours,odometer km,new vin").
 */
public class EldCachedNewVinRecord extends EldCachedVinRecord {
    EldCachedNewVinRecord(String broadcastString, String[] f) {
        super(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_NEW_VIN);
    }
}
