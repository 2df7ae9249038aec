/*
 * Nine adaptive cruise modes; INVALID takes ordinal 0, so inserting or reordering constants shifts
 * every ordinal after it.
 */
package com.sollaria.eldblelib;

/**
 * ACC mode of an assist record.
 */
public enum EldAssistAccModeStates {
    ACC_MODE_INVALID,
    ACC_MODE_OFF,
    ACC_MODE_SPEED_CONTROL,
    ACC_MODE_DISTANCE_CONTROL,
    ACC_MODE_OVERTAKE,
    ACC_MODE_HOLD,
    ACC_MODE_FINISH,
    ACC_MODE_ERROR_OR_DISABLED,
    ACC_MODE_NOT_AVAILABLE
}
