package com.sollaria.eldblelib;

/**
 * Cached engine-off record ("Cached:3,seq,unix time,engine hours,odometer km,vin").
 */
public class EldCachedEngineoffRecord extends EldCachedDataRecord {
    private double engineHours;
    private double odometer;
    private String vin;

    EldCachedEngineoffRecord(String broadcastString, String[] f) {
        super(broadcastString);
        cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_ENGINE_OFF;
        seqNum = ProcessEldData.i(f, 1);
        unixTime = ProcessEldData.l(f, 2);
        engineHours = ProcessEldData.d(f, 3);
        odometer = ProcessEldData.d(f, 4);
        vin = ProcessEldData.s(f, 5);
    }

    public double getEngineHours() {
        return engineHours;
    }

    public double getOdometer() {
        return odometer;
    }

    public String getVin() {
        return vin;
    }
}
