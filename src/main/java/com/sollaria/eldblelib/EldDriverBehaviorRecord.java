/*
 * Parses the driver behaviour broadcast into four doubles read from fields 0 to 3 in order; the
 * no-argument constructor leaves each at -1.
 */
package com.sollaria.eldblelib;

/**
 * Driver behaviour record ("DriverBehavior:steering deg,accelerator %,brake %,throttle %").
 */
public class EldDriverBehaviorRecord extends EldBroadcast {
    private double steeringWheelAngle_deg;
    private double acceleratorPosition_pct;
    private double brakePosition_pct;
    private double throttlePosition_pct;

    /**
     * -1 stands for no reading, and the getters pass it through unchanged.
     */
    EldDriverBehaviorRecord() {
        steeringWheelAngle_deg = -1;
        acceleratorPosition_pct = -1;
        brakePosition_pct = -1;
        throttlePosition_pct = -1;
    }

    /**
     * Index order must follow the payload; e.g. "DriverBehavior:-5.5,20,0,18" gives steering -5.5,
     * accelerator 20, brake 0 and throttle 18.
     */
    EldDriverBehaviorRecord(String broadcastString) {
        super(broadcastString);
        String[] f = ProcessEldData.fields(broadcastString);
        steeringWheelAngle_deg = ProcessEldData.d(f, 0);
        acceleratorPosition_pct = ProcessEldData.d(f, 1);
        brakePosition_pct = ProcessEldData.d(f, 2);
        throttlePosition_pct = ProcessEldData.d(f, 3);
    }

    public double getSteeringWheelAngle_deg() {
        return steeringWheelAngle_deg;
    }

    public double getAcceleratorPosition_pct() {
        return acceleratorPosition_pct;
    }

    public double getBrakePosition_pct() {
        return brakePosition_pct;
    }

    public double getThrottlePosition_pct() {
        return throttlePosition_pct;
    }
}
