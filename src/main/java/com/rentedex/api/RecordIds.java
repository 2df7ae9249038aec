/*
 * Maps record type codes 0 to 9, 128 and 255 to named constants and back; forValue returns Custom
 * for any code without a constant of its own.
 */
package com.rentedex.api;

public enum RecordIds {
    NA(0),
    DriverId(1),
    VIN(2),
    StartEngine(3),
    StartDriving(4),
    Driving(5),
    StopDriving(6),
    StopEngine(7),
    IFTA(8),
    Stats(9),
    Custom(128),
    Max(255);
    
    private int value;
    
    private RecordIds(int value) {
        this.value = value;
    }
    
    public static RecordIds forValue(int value) {
        for (RecordIds ri : RecordIds.values()) {
            if (ri.value == value)
                return ri;
        }
        
        return RecordIds.Custom;
    }
    
    public int getValue() {
        return value;
    }
}
