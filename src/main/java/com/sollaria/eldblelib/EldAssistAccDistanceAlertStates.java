/*
 * Five alert states for the adaptive cruise distance alert; declaration order fixes the ordinals,
 * with INVALID at 0 and NO_ACTION at 4.
 */
package com.sollaria.eldblelib;

/**
 * ACC distance alert of an assist record.
 */
public enum EldAssistAccDistanceAlertStates {
    ACC_DISTANCE_ALERT_INVALID,
    ACC_DISTANCE_ALERT_NOT_ACTIVE,
    ACC_DISTANCE_ALERT_ACTIVE,
    ACC_DISTANCE_ALERT_RESERVED,
    ACC_DISTANCE_ALERT_NO_ACTION
}
