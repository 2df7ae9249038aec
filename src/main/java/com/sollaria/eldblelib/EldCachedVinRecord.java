/*
 * Shared parser for the three cached records that end in a VIN; subclasses pick only the type, and
 * this constructor reads indexes 1 to 5. Being package-private and abstract, it can only be
 * extended inside this package.
 */
package com.sollaria.eldblelib;

/**
 * The fields that the engine-on, engine-off and new-VIN cached records share
 * ("Cached:type,seq,unix time,engine hours,odometer km,vin").
 */
abstract class EldCachedVinRecord extends EldCachedDataRecord {
    private double engineHours;
    private double odometer;
    private String vin;

    /**
     * The VIN at index 5 stays a string; for a new-VIN record it holds the new value, and engine
     * hours and odometer at 3 and 4 are doubles.
     */
    EldCachedVinRecord(String broadcastString, String[] f, EldCachedDataRecordTypes type) {
        super(broadcastString);
        cachedRecType = type;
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
