package com.sollaria.eldblelib;

/**
 * Live data record ("Data:firmware,vin,speed km/h,rpm,odometer km,engine hours,trip km,trip hours,volts,engine state,GPS time ms,lat,lon,satellites,dop").
 */
public class EldDataRecord extends EldBroadcast {
    private String firmwareVersion;
    private String vin;
    private double speed;
    private double rpm;
    private double odometer;
    private double engineHours;
    private double tripDistance;
    private double tripHours;
    private double voltage;
    private int engineState;
    private long gpsDateTime;
    private double latitude;
    private double longitude;
    private int numSats;
    private double dop;

    EldDataRecord() {
        firmwareVersion = "";
        vin = "";
        speed = -1;
        rpm = -1;
        odometer = -1;
        engineHours = -1;
        tripDistance = -1;
        tripHours = -1;
        voltage = -1;
        engineState = -1;
        gpsDateTime = -1;
        latitude = -1;
        longitude = -1;
        numSats = -1;
        dop = -1;
    }

    EldDataRecord(String broadcastString) {
        super(broadcastString);
        String[] f = ProcessEldData.fields(broadcastString);
        firmwareVersion = ProcessEldData.s(f, 0);
        vin = ProcessEldData.s(f, 1);
        speed = ProcessEldData.d(f, 2);
        rpm = ProcessEldData.d(f, 3);
        odometer = ProcessEldData.d(f, 4);
        engineHours = ProcessEldData.d(f, 5);
        tripDistance = ProcessEldData.d(f, 6);
        tripHours = ProcessEldData.d(f, 7);
        voltage = ProcessEldData.d(f, 8);
        engineState = ProcessEldData.i(f, 9);
        gpsDateTime = ProcessEldData.l(f, 10);
        latitude = ProcessEldData.d(f, 11);
        longitude = ProcessEldData.d(f, 12);
        numSats = ProcessEldData.i(f, 13);
        dop = ProcessEldData.d(f, 14);
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getVin() {
        return vin;
    }

    public double getSpeed() {
        return speed;
    }

    public double getRpm() {
        return rpm;
    }

    public double getOdometer() {
        return odometer;
    }

    public double getEngineHours() {
        return engineHours;
    }

    public double getTripDistance() {
        return tripDistance;
    }

    public double getTripHours() {
        return tripHours;
    }

    public double getVoltage() {
        return voltage;
    }

    public int getEngineState() {
        return engineState;
    }

    public long getGpsDateTime() {
        return gpsDateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getNumSats() {
        return numSats;
    }

    public double getDop() {
        return dop;
    }
}
