/*
 * Seven turn signal switch states; INVALID is ordinal 0, LEFT 2 and RIGHT 3, all fixed by
 * declaration order.
 */
package com.sollaria.eldblelib;

/**
 * Turn signal switch of an assist record.
 */
public enum EldAssistTurnSignalSwitchStates {
    TURN_SIGNAL_INVALID,
    TURN_SIGNAL_NONE,
    TURN_SIGNAL_LEFT,
    TURN_SIGNAL_RIGHT,
    TURN_SIGNAL_RESERVED,
    TURN_SIGNAL_ERROR,
    TURN_SIGNAL_NOT_AVAILABLE
}
