/*
 * Adds no parsing of its own; it hands the already split fields, type code at index 0, to the
 * shared VIN-record constructor tagged ENGINE_OFF.
 */
package com.sollaria.eldblelib;

/**
 * Cached engine-off record ("Cached:3,seq,unix time,engine hours,odometer km,vin").
 */
public class EldCachedEngineoffRecord extends EldCachedVinRecord {
    EldCachedEngineoffRecord(String broadcastString, String[] f) {
        super(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_ENGINE_OFF);
    }
}
