/*
 * Parses the fuel broadcast into three doubles from fields 0 to 2; the no-argument constructor
 * marks all three unknown with -1.
 */
package com.sollaria.eldblelib;

/**
 * Fuel record ("Fuel:level %,rate l/h,total consumed l").
 */
public class EldFuelRecord extends EldBroadcast {
    private double fuelLevelPercent;
    private double fuelRateLitersPerHours;
    private double totalFuelConsumedLiters;

    EldFuelRecord() {
        fuelLevelPercent = -1;
        fuelRateLitersPerHours = -1;
        totalFuelConsumedLiters = -1;
    }

    /**
     * E.g. "Fuel:62.5,18.0,1200" gives level 62.5 percent, rate 18 litres an hour and 1200 litres
     * consumed.
     */
    EldFuelRecord(String broadcastString) {
        super(broadcastString);
        String[] f = ProcessEldData.fields(broadcastString);
        fuelLevelPercent = ProcessEldData.d(f, 0);
        fuelRateLitersPerHours = ProcessEldData.d(f, 1);
        totalFuelConsumedLiters = ProcessEldData.d(f, 2);
    }

    public double getFuelLevelPercent() {
        return fuelLevelPercent;
    }

    public double getFuelRateLitersPerHours() {
        return fuelRateLitersPerHours;
    }

    public double getTotalFuelConsumedLiters() {
        return totalFuelConsumedLiters;
    }
}
