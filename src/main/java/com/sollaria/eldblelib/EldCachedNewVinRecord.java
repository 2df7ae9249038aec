package com.sollaria.eldblelib;

/**
 * Cached new-VIN record ("Cached:7,seq,unix time,engine hours,odometer km,new vin").
 */
public class EldCachedNewVinRecord extends EldCachedDataRecord {
    private double engineHours;
    private double odometer;
    private String vin;

    EldCachedNewVinRecord(String broadcastString, String[] f) {
        super(broadcastString);
        cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_NEW_VIN;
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
