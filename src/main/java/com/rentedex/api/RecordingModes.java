/*
 * Names four recording modes; forValue looks one up by position, which equals its code 0 to 3, and
 * throws ArrayIndexOutOfBoundsException for any other code.
 */
package com.rentedex.api;

public enum RecordingModes {
    RecordNever(0),
    RecordConnected(1),
    RecordDisconnected(2),
    RecordAlways(3);
    
    private int value;
    
    private RecordingModes(int value) {
        this.value = value;
    }
    
    public static RecordingModes forValue(int value) {
        return RecordingModes.values()[value];
    }
    
    public int getValue() {
        return value;
    }
}
