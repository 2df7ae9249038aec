/*
 * Only tags the record ENGINE_ON; seq, time, engine hours, odometer and VIN are read by the shared
 * VIN-record constructor from the pre-split fields.
 */
package com.sollaria.eldblelib;

/**
 * Cached engine-on record ("Cached:2,seq,unix time,engine hours,odometer km,vin").
 */
public class EldCachedEngineonRecord extends EldCachedVinRecord {
    EldCachedEngineonRecord(String broadcastString, String[] f) {
        super(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_ENGINE_ON);
    }
}
