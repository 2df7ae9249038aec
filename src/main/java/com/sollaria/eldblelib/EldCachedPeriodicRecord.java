/*
 * Parses the periodic cached record from fields already split by the caller. The three-argument
 * constructor does all the reading, and the two-argument one only supplies the PERIODIC type.
 * Motion-start and motion-stop subclasses pass their own type, so all three share these seven
 * doubles and their getters.
 */
package com.sollaria.eldblelib;

/**
 * Cached periodic record ("Cached:1,seq,unix time,engine hours,odometer km,lat,lon,rpm,speed,GPS speed").
 */
public class EldCachedPeriodicRecord extends EldCachedDataRecord {
    private double engineHours;
    private double odometer;
    private double latitude;
    private double longitude;
    private double rpm;
    private double speed;
    private double gpsSpeed;

    EldCachedPeriodicRecord(String broadcastString, String[] f) {
        this(broadcastString, f, EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_PERIODIC);
    }

    /** The motion-start and motion-stop records carry the same fields under their own type. */
    EldCachedPeriodicRecord(String broadcastString, String[] f, EldCachedDataRecordTypes type) {
        super(broadcastString);
        // cachedRecType, seqNum and unixTime are inherited fields assigned here after super rather
        // than passed to it, so the type a subclass passes is the one stored.
        cachedRecType = type;
        // Index 0 is the type code, so reading starts at 1: seq and time first, then the seven
        // measurements from indexes 3 to 9 in the layout's order.
        seqNum = ProcessEldData.i(f, 1);
        unixTime = ProcessEldData.l(f, 2);
        engineHours = ProcessEldData.d(f, 3);
        odometer = ProcessEldData.d(f, 4);
        latitude = ProcessEldData.d(f, 5);
        longitude = ProcessEldData.d(f, 6);
        rpm = ProcessEldData.d(f, 7);
        speed = ProcessEldData.d(f, 8);
        gpsSpeed = ProcessEldData.d(f, 9);
    }

    public double getEngineHours() {
        return engineHours;
    }

    public double getOdometer() {
        return odometer;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRpm() {
        return rpm;
    }

    public double getSpeed() {
        return speed;
    }

    public double getGpsSpeed() {
        return gpsSpeed;
    }
}
