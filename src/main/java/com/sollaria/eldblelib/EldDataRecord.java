/*
 * Turns the live "Data:" broadcast into typed fields: the string constructor splits it with
 * ProcessEldData and reads each index in turn, joining the GPS date and time into one
 * epoch-millisecond value. The no-argument constructor gives a record of empty strings and -1
 * numbers. The firmware version comes from the last field rather than a fixed index.
 */
package com.sollaria.eldblelib;

/**
 * Live data record ("Data:vin,speed km/h,rpm,odometer km,engine hours,trip km,trip hours,volts,engine state,
 * GPS date yyMMdd,GPS time HHmmss (UTC; both empty while the device has no time),lat,lon,satellites,dop,firmware"),
 * the fields EldBleWrapper.performInit reads: the firmware last, the time at 9 and 10.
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

    /**
     * Defaults mark every value unknown: empty strings for text and -1 for numbers, including
     * gpsDateTime, matching the value gpsTime returns on a parse failure.
     */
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
        vin = ProcessEldData.s(f, 0);
        speed = ProcessEldData.d(f, 1);
        rpm = ProcessEldData.d(f, 2);
        odometer = ProcessEldData.d(f, 3);
        engineHours = ProcessEldData.d(f, 4);
        tripDistance = ProcessEldData.d(f, 5);
        tripHours = ProcessEldData.d(f, 6);
        voltage = ProcessEldData.d(f, 7);
        engineState = ProcessEldData.i(f, 8);
        // Date and time are joined into one yyMMddHHmmss string before parsing, e.g. a six-digit
        // date and a six-digit time make twelve digits; when both are empty the joined string is
        // empty, parse throws, and -1 is stored.
        gpsDateTime = gpsTime(ProcessEldData.s(f, 9) + ProcessEldData.s(f, 10));
        latitude = ProcessEldData.d(f, 11);
        longitude = ProcessEldData.d(f, 12);
        numSats = ProcessEldData.i(f, 13);
        dop = ProcessEldData.d(f, 14);
        // With 16 fields the last index is 15, the documented firmware slot; Math.max keeps the
        // index at 0 rather than -1 when f is empty.
        firmwareVersion = ProcessEldData.s(f, Math.max(0, f.length - 1));
    }

    /**
     * A US locale and UTC zone make the result independent of the phone's settings, and a local
     * formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it is lenient
     * by default, so out-of-range digits roll over instead of failing.
     */
    private static long gpsTime(String yyMMddHHmmss) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyMMddHHmmss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            // getTime gives milliseconds since the epoch.
            return format.parse(yyMMddHHmmss).getTime();
        } catch (java.text.ParseException e) {
            // Returns the same -1 marker the no-argument constructor uses, so a missing time and
            // an unparsable one look alike.
            return -1;
        }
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

    /**
     * Epoch milliseconds in UTC, or -1 when the device had no time or the digits did not parse.
     */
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
