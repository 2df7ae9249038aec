/*
 * Holds one process-wide set of vehicle and engine readings in public static fields, plus a shared
 * list of fault entries read through index-checked getters. resetValues sets identifiers back to
 * "NA", numeric readings to -1 and switch and mode states to NA, and it empties the fault list.
 * Until resetValues first runs, the numeric fields hold Java's default of 0. removeFaultsBySource
 * trims the fault list. Because every field is static and nothing here synchronizes access, all
 * callers and threads share one mutable state.
 */
package com.rentedex.api;

import java.util.ArrayList;

public class Truck {
    public static String VIN = "NA";

    public static String EngineVIN = "NA";

    public static String Make = "NA";
    public static String Model = "NA";
    public static String SerialNo = "NA";
    public static String UnitNo = "NA";

    public static String EngineMake = "NA";
    public static String EngineModel = "NA";
    public static String EngineSerialNo = "NA";
    public static String EngineUnitNo = "NA";

    public static int RPM;
    public static float Speed;
    public static int MaxSpeed;
    public static float HiResMaxSpeed;
    public static float Distance;
    public static float Odometer;
    public static float LoResDistance;
    public static float LoResOdometer;
    public static float HiResDistance;
    public static float HiResOdometer;

    public static float TotalHours;
    public static float IdleHours;

    public static int PctLoad;
    public static int PctTorque;
    public static int DrvPctTorque;
    public static TorqueModes TorqueMode = TorqueModes.NA;

    public static float FuelUsed;
    public static float IdleFuelUsed;
    public static float HiResFuelUsed;

    public static float FuelRate;
    public static float InstFuelEcon;
    public static float AvgFuelEcon;

    public static float PrimaryFuelLevel;
    public static float SecondaryFuelLevel;
    public static float OilTemp;
    public static float TransTemp;
    public static float IntakeTemp;
    public static float CoolantTemp;
    public static float CoolantLevel;
    public static int OilPressure;
    public static float IntakePressure;
    public static float CoolantPressure;
    public static float BrakeAppPressure;
    public static float Brake1AirPressure;
    public static float Brake2AirPressure;

    public static SwitchStates BrakeSwitch = SwitchStates.NA;
    public static SwitchStates ClutchSwitch = SwitchStates.NA;
    public static SwitchStates ParkBrakeSwitch = SwitchStates.NA;
    public static float ThrottlePos;
    public static float AccelPedal;
    public static float BatteryPotential;

    public static int SelectedGear;
    public static int CurrentGear;
    public static int CruiseSetSpeed;

    public static SwitchStates CruiseOnOff = SwitchStates.NA;
    public static SwitchStates CruiseActive = SwitchStates.NA;
    public static SwitchStates CruiseSet = SwitchStates.NA;
    public static SwitchStates CruiseCoast = SwitchStates.NA;
    public static SwitchStates CruiseResume = SwitchStates.NA;
    public static SwitchStates CruiseAccel = SwitchStates.NA;
    public static CruiseControlStates CruiseState = CruiseControlStates.NA;

    /**
     * Shared fault list: the getters read it by position, resetValues clears it, and
     * removeFaultsBySource deletes from it.
     */
    protected static ArrayList<FaultItems> faults = new ArrayList<FaultItems>();
    
    /**
     * One fault entry kept as public fields set by the constructor; an entry with IsJ1587Fault set
     * is dropped by removeFaultsBySource whatever its Source.
     */
    protected static class FaultItems {
        public int Source;
        public int SPN;
        public int FMI;
        public int Occurrence;
        public boolean Conversion;
        public boolean IsJ1587Fault;
        
        public FaultItems(int source, int spn, int fmi, int occurrence, boolean conversion,
                boolean isJ1587) {
            Source = source;
            SPN = spn;
            FMI = fmi;
            Occurrence = occurrence;
            Conversion = conversion;
            IsJ1587Fault = isJ1587;
        }
    }
    
    /**
     * NA is the state before any reading is stored and again after resetValues.
     */
    public enum SwitchStates {
        Off,
        On,
        Error,
        NA
    }
    
    public enum TorqueModes {
        LowIdleGovernor,
        AccelPedal,
        CruiseControl,
        PTOGovernor,
        RoadSpeedGovernor,
        ASRControl,
        TransControl,
        ABSControl,
        TorqueLimiting,
        HighSpeedGovernor,
        BrakingSystem,
        RemoteAccelerator,
        ServiceProcedure,
        NotDefined,
        Other,
        NA;
    }
    
    public enum CruiseControlStates {
        Off,
        Hold,
        Accelerate,
        Decelerate,
        Resume,
        Set,
        AccelOverride,
        NA;
    }
    
    /**
     * Each getter returns a sentinel (false, or -1 for the int getters) for an index past the end.
     * A negative index still reaches ArrayList.get and throws IndexOutOfBoundsException.
     */
    public static boolean GetFaultConversion(int index) {
        if (index > GetFaultCount() - 1)
            return false;
        
        return faults.get(index).Conversion;
    }
    
    public static int GetFaultCount() {
        return faults.size();
    }
    
    public static int GetFaultFMI(int index) {
        if (index > GetFaultCount() - 1)
            return -1;
        
        return faults.get(index).FMI;
    }
    
    public static int GetFaultOccurrence(int index) {
        if (index > GetFaultCount() - 1)
            return -1;
        
        return faults.get(index).Occurrence;
    }
    
    public static int GetFaultSPN(int index) {
        if (index > GetFaultCount() - 1)
            return -1;
        
        return faults.get(index).SPN;
    }
    
    public static int GetFaultSource(int index) {
        if (index > GetFaultCount() - 1)
            return -1;
        
        return faults.get(index).Source;
    }

    public static boolean IsJ1587Fault(int index) {
        if (index > GetFaultCount() - 1)
            return false;

        return faults.get(index).IsJ1587Fault;
    }

    /**
     * -1 marks a numeric field as not read, while strings return to "NA" and states to NA. The
     * fault list is cleared in place, so existing references to it stay valid.
     */
    protected static void resetValues() {
        VIN = "NA";
        EngineVIN = "NA";
        Make = "NA";
        Model = "NA";
        SerialNo = "NA";
        UnitNo = "NA";
        EngineMake = "NA";
        EngineModel = "NA";
        EngineSerialNo = "NA";
        EngineUnitNo = "NA";

        RPM = -1;
        Speed = -1;
        MaxSpeed = -1;
        HiResMaxSpeed = -1;
        Distance = -1;
        Odometer = -1;
        LoResDistance = -1;
        LoResOdometer = -1;
        HiResDistance = -1;
        HiResOdometer = -1;

        TotalHours = -1f;
        IdleHours = -1f;

        PctLoad = -1;
        PctTorque = -1;
        DrvPctTorque = -1;
        TorqueMode = TorqueModes.NA;

        FuelUsed = -1;
        IdleFuelUsed = -1;
        HiResFuelUsed = -1;
        FuelRate = -1;
        InstFuelEcon = -1;
        AvgFuelEcon = -1;

        PrimaryFuelLevel = -1;
        SecondaryFuelLevel = -1;
        OilTemp = -1;
        TransTemp = -1;
        IntakeTemp = -1;
        CoolantTemp = -1;
        CoolantLevel = -1;
        OilPressure = -1;
        IntakePressure = -1;
        CoolantPressure = -1;
        BrakeAppPressure = -1;
        Brake1AirPressure = -1;
        Brake2AirPressure = -1;

        // The chained assignment gives all three switches NA.
        ClutchSwitch = BrakeSwitch = ParkBrakeSwitch = SwitchStates.NA;
        ThrottlePos = -1;
        AccelPedal = -1;
        BatteryPotential = -1;

        SelectedGear = -1;
        CurrentGear = -1;
        CruiseSetSpeed = -1;
        CruiseActive = SwitchStates.NA;
        CruiseSet = SwitchStates.NA;
        CruiseCoast = SwitchStates.NA;
        CruiseResume = SwitchStates.NA;
        CruiseAccel = SwitchStates.NA;
        CruiseState = CruiseControlStates.NA;

        faults.clear();
    }

    /**
     * Removes every entry whose Source equals source, and also every J1587 entry regardless of its
     * source. After each removal the scan restarts from index 0, so the shifted indices never let
     * an entry be skipped. With n matches, this takes up to n + 1 passes.
     */
    protected static void removeFaultsBySource(int source) {
        boolean found;

        do {
            found = false;

            for (int i = 0; i < faults.size(); i++) {
                FaultItems item = faults.get(i);

                if ((item.Source == source) || (item.IsJ1587Fault)) {
                    faults.remove(i);
                    found = true;
                    break;
                }
            }
        } while (found);
    }
}
