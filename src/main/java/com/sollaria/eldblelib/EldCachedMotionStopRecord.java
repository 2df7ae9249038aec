package com.sollaria.eldblelib;

/**
 * Cached motion-stop record ("Cached:5,seq,unix time,engine hours,odometer km,lat,lon,rpm,speed,GPS speed").
 */
public class EldCachedMotionStopRecord extends EldCachedDataRecord {
    private double engineHours;
    private double odometer;
    private double latitude;
    private double longitude;
    private double rpm;
    private double speed;
    private double gpsSpeed;

    EldCachedMotionStopRecord(String broadcastString, String[] f) {
        super(broadcastString);
        cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_MOTION_STOP;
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
