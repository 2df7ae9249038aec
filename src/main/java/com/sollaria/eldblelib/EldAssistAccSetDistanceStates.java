/*
 * Set-distance states: INVALID at ordinal 0, then five numbered gaps, conventional cruise, error
 * and not-available, so ACC_SET_DISTANCE_n has ordinal n, e.g. ACC_SET_DISTANCE_3 is ordinal 3.
 */
package com.sollaria.eldblelib;

/**
 * ACC set distance of an assist record.
 */
public enum EldAssistAccSetDistanceStates {
    ACC_SET_DISTANCE_INVALID,
    ACC_SET_DISTANCE_1,
    ACC_SET_DISTANCE_2,
    ACC_SET_DISTANCE_3,
    ACC_SET_DISTANCE_4,
    ACC_SET_DISTANCE_5,
    ACC_SET_DISTANCE_CONVENTIONAL_CRUISE,
    ACC_SET_DISTANCE_ERROR,
    ACC_SET_DISTANCE_NOT_AVAILABLE
}
