/*
 * Holds one set of vehicle readings per instance, in protected fields that mirror most of Truck's
 * static readings but use empty strings instead of "NA" for identifiers. The constructor first
 * sets the switch, cruise and torque-mode states to NA and then calls resetValues. resetValues
 * sets numbers to -1 and strings to "", and puts most of the enum states back to NA. There are no
 * accessors, so subclasses and code in the same package read and write the fields directly.
 */
package com.rentedex.api;

import com.rentedex.api.Truck.CruiseControlStates;
import com.rentedex.api.Truck.SwitchStates;
import com.rentedex.api.Truck.TorqueModes;

public class TruckData {
    protected String vin = "";
    protected String engineVin = "";
    
    protected String make = "";
    protected String model = "";
    protected String serialNo = "";
    
    protected int rpm;
    protected float speed;
    protected int maxSpeed;
    protected float distance;
    protected float odometer;
    protected float loResDistance;
    protected float loResOdometer;
    protected float hiResDistance;
    
    protected float totalHours;
    protected float idleHours;
    
    protected float pctLoad;
    protected int pctTorque;
    protected int drvPctTorque;
    protected TorqueModes torqueMode;
    
    protected float fuelUsed;
    protected float idleFuelUsed;
    protected float hiResFuelUsed;
    
    protected float fuelRate;
    protected float instFuelEcon;
    protected float avgFuelEcon;
    
    protected float primaryFuelLevel;
    protected float secondaryFuelLevel;
    protected float oilTemp;
    protected float transTemp;
    protected float intakeTemp;
    protected float coolantTemp;
    protected float coolantLevel;
    protected int oilPressure;
    protected float intakePressure;
    protected float coolantPressure;
    protected float brakeAppPressure;
    protected float brake1AirPressure;
    protected float brake2AirPressure;
    
    protected SwitchStates brakeSwitch;
    protected SwitchStates clutchSwitch;
    protected SwitchStates parkBrakeSwitch;
    protected float throttlePos;
    protected float accelPedal;
    protected float batteryPotential;
    protected float hiResMaxSpeed;
    
    protected int selectedGear;
    protected int currentGear;
    protected int cruiseSetSpeed;
    
    protected SwitchStates cruiseOnOff;
    protected SwitchStates cruiseActive;
    protected SwitchStates cruiseSet;
    protected SwitchStates cruiseCoast;
    protected SwitchStates cruiseResume;
    protected SwitchStates cruiseAccel;
    protected CruiseControlStates cruiseState;
    
    /**
     * After construction, every numeric field holds -1 and every text field is empty, so a fresh
     * object reads as holding no data.
     */
    public TruckData() {
        torqueMode = TorqueModes.NA;
        brakeSwitch = SwitchStates.NA;
        clutchSwitch = SwitchStates.NA;
        parkBrakeSwitch = SwitchStates.NA;
        cruiseOnOff = SwitchStates.NA;
        cruiseActive = SwitchStates.NA;
        cruiseSet = SwitchStates.NA;
        cruiseCoast = SwitchStates.NA;
        cruiseResume = SwitchStates.NA;
        cruiseAccel = SwitchStates.NA;
        cruiseState = CruiseControlStates.NA;
        resetValues();
    }
    
    /**
     * Can be called again to clear an instance for reuse: -1 stands for a reading not yet taken
     * and "" for an identifier not yet read.
     */
    protected void resetValues() {
        vin = "";
        engineVin = "";
        
        make = "";
        model = "";
        serialNo = "";
        
        rpm = -1;
        speed = -1;
        maxSpeed = -1;
        distance = -1;
        odometer = -1;
        loResDistance = -1;
        loResOdometer = -1;
        hiResDistance = -1;
        
        selectedGear = -1;
        currentGear = -1;
        cruiseSetSpeed = -1;
        
        torqueMode = TorqueModes.NA;
        
        totalHours = -1f;
        fuelUsed = -1;
        idleHours = -1f;
        idleFuelUsed = -1;
        
        fuelRate = -1;
        instFuelEcon = -1;
        avgFuelEcon = -1;
        
        primaryFuelLevel = -1;
        secondaryFuelLevel = -1;
        oilTemp = -1;
        transTemp = -1;
        pctLoad = -1;
        
        intakeTemp = -1;
        coolantTemp = -1;
        coolantLevel = -1;
        oilPressure = -1;
        hiResFuelUsed = -1;
        intakePressure = -1;
        coolantPressure = -1;
        brakeAppPressure = -1;
        
        // The chained assignment gives all three switches NA.
        clutchSwitch = brakeSwitch = parkBrakeSwitch = SwitchStates.NA;
        brake2AirPressure = -1;
        brake1AirPressure = -1;
        throttlePos = -1;
        accelPedal = -1;
        batteryPotential = -1;
        hiResMaxSpeed = -1;
        
        pctTorque = -1;
        drvPctTorque = -1;
        
        cruiseActive = SwitchStates.NA;
        cruiseSet = SwitchStates.NA;
        cruiseCoast = SwitchStates.NA;
        cruiseResume = SwitchStates.NA;
        cruiseAccel = SwitchStates.NA;
        cruiseState = CruiseControlStates.NA;
    }
}
