/*
 * Splits the engine broadcast and reads seven doubles from fields 0 to 6 in the order of the class
 * comment, with no unit conversion. The no-argument constructor sets all seven to -1 to mark a
 * record with no data.
 */
package com.sollaria.eldblelib;

/**
 * Engine record ("Engine:coolant C,coolant level %,oil C,oil kPa,intake C,mass air flow,load %").
 */
public class EldEngineRecord extends EldBroadcast {
    private double engineCoolantTemp_c;
    private double engineCoolantLevel_pct;
    private double engineOilTemp_c;
    private double oilPressure_kpa;
    private double intakeTemp_c;
    private double massAirFlow_galPerSec;
    private double load_pct;

    EldEngineRecord() {
        engineCoolantTemp_c = -1;
        engineCoolantLevel_pct = -1;
        engineOilTemp_c = -1;
        oilPressure_kpa = -1;
        intakeTemp_c = -1;
        massAirFlow_galPerSec = -1;
        load_pct = -1;
    }

    /**
     * Index order must follow the payload; e.g. "Engine:90,100,95,300,30,12,45" gives coolant 90,
     * level 100, oil 95, pressure 300, intake 30, air flow 12 and load 45.
     */
    EldEngineRecord(String broadcastString) {
        super(broadcastString);
        String[] f = ProcessEldData.fields(broadcastString);
        engineCoolantTemp_c = ProcessEldData.d(f, 0);
        engineCoolantLevel_pct = ProcessEldData.d(f, 1);
        engineOilTemp_c = ProcessEldData.d(f, 2);
        oilPressure_kpa = ProcessEldData.d(f, 3);
        intakeTemp_c = ProcessEldData.d(f, 4);
        // The sixth value is stored as sent, so it carries whatever unit the ELD reports for mass
        // air flow.
        massAirFlow_galPerSec = ProcessEldData.d(f, 5);
        load_pct = ProcessEldData.d(f, 6);
    }

    public double getEngineCoolantTemp_c() {
        return engineCoolantTemp_c;
    }

    public double getEngineCoolantLevel_pct() {
        return engineCoolantLevel_pct;
    }

    public double getEngineOilTemp_c() {
        return engineOilTemp_c;
    }

    public double getOilPressure_kpa() {
        return oilPressure_kpa;
    }

    public double getIntakeTemp_c() {
        return intakeTemp_c;
    }

    public double getMassAirFlow_galPerSec() {
        return massAirFlow_galPerSec;
    }

    public double getLoad_pct() {
        return load_pct;
    }
}
