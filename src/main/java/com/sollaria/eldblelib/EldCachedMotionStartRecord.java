/*
 * Reuses the periodic parser through its typed constructor, so the getters of
 * EldCachedPeriodicRecord read this record's fields; only the cached type, MOTION_START, differs.
 */
package com.sollaria.eldblelib;

/**
 * Cached motion-start record ("Cached:4,seq,unix time,engine hours,odometer km,lat,lon,rpm,speed,GPS speed"),
 * read as a periodic record is.
 */
public class EldCachedMotionStartRecord extends EldCachedPeriodicRecord {
    EldCachedMotionStartRecord(String broadcastString, String[] f) {
        super(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_MOTION_START);
    }
}
