/*
 * Declaration order makes each ordinal equal its cached code: NONE is 0, PERIODIC 1, ENGINE_OFF 3,
 * up to NEW_TIME 8, so reordering breaks that match with the record classes.
 */
package com.sollaria.eldblelib;

/**
 * Kinds of cached (stored on the ELD) record; the code is the first field after "Cached:".
 */
public enum EldCachedDataRecordTypes {
    ELD_CACHED_DATA_RECORD_NONE,
    ELD_CACHED_DATA_RECORD_PERIODIC,
    ELD_CACHED_DATA_RECORD_ENGINE_ON,
    ELD_CACHED_DATA_RECORD_ENGINE_OFF,
    ELD_CACHED_DATA_RECORD_MOTION_START,
    ELD_CACHED_DATA_RECORD_MOTION_STOP,
    ELD_CACHED_DATA_RECORD_POWER_ON,
    ELD_CACHED_DATA_RECORD_NEW_VIN,
    ELD_CACHED_DATA_RECORD_NEW_TIME
}
