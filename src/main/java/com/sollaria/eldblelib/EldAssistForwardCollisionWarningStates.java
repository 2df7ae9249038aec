/*
 * Five forward collision warning states with INVALID first at ordinal 0; COLLISION_IMMINENT is
 * ordinal 2, and reordering shifts every ordinal.
 */
package com.sollaria.eldblelib;

/**
 * Forward collision warning of an assist record.
 */
public enum EldAssistForwardCollisionWarningStates {
    FORWARD_COLLISION_WARNING_INVALID,
    FORWARD_COLLISION_WARNING_NO_WARNING,
    FORWARD_COLLISION_WARNING_COLLISION_IMMINENT,
    FORWARD_COLLISION_WARNING_ERROR,
    FORWARD_COLLISION_WARNING_NOT_AVAILABLE
}
