/*
 * Names three sleep modes; forValue picks by declaration position, so 2 gives WakeOnApp.
 */
package com.rentedex.api;

public enum SleepModes {
    NoSleep,
    NA,
    WakeOnApp;
    
    public static SleepModes forValue(int value) {
        return SleepModes.values()[value];
    }
}
