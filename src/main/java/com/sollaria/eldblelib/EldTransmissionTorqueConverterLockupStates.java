/*
 * Names the lockup states a transmission record can report for its torque converter, including
 * invalid, error and not-available readings.
 */
package com.sollaria.eldblelib;

/**
 * Torque converter lockup of a transmission record.
 */
public enum EldTransmissionTorqueConverterLockupStates {
    TORQUECNV_LOCKUP_INVALID,
    TORQUECNV_LOCKUP_DISENGAGED,
    TORQUECNV_LOCKUP_ENGAGED,
    TORQUECNV_LOCKUP_ERROR,
    TORQUECNV_LOCKUP_NOT_AVAILABLE
}
