/*
 * Passes MOTION_STOP to the typed periodic constructor, which reads the same ten fields, so the
 * inherited periodic getters serve this record unchanged.
 */
package com.sollaria.eldblelib;

/**
 * Cached motion-stop record ("Cached:5,seq,unix time,engine hours,odometer km,lat,lon,rpm,speed,GPS speed"),
 * read as a periodic record is.
 */
public class EldCachedMotionStopRecord extends EldCachedPeriodicRecord {
    EldCachedMotionStopRecord(String broadcastString, String[] f) {
        super(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_MOTION_STOP);
    }
}
