/*
 * Five shut-off warning states; INVALID is ordinal 0 and RESERVED ordinal 3, and declaration order
 * fixes every ordinal.
 */
package com.sollaria.eldblelib;

/**
 * ACC shut-off warning of an assist record.
 */
public enum EldAssistAccShutoffWarningStates {
    ACC_SHUT_OFF_WARNING_INVALID,
    ACC_SHUT_OFF_WARNING_NOT_ACTIVE,
    ACC_SHUT_OFF_WARNING_ACTIVE,
    ACC_SHUT_OFF_WARNING_RESERVED,
    ACC_SHUT_OFF_WARNING_NO_ACTION
}
