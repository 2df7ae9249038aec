/*
 * Five target detection states; INVALID is ordinal 0 and TARGET_DETECTED ordinal 2, fixed by
 * declaration order.
 */
package com.sollaria.eldblelib;

/**
 * ACC target detection of an assist record.
 */
public enum EldAssistAccTargetDetectedStates {
    ACC_TARGET_DETECTED_INVALID,
    ACC_TARGET_DETECTED_NO_TARGETS,
    ACC_TARGET_DETECTED_TARGET_DETECTED,
    ACC_TARGET_DETECTED_RESERVED,
    ACC_TARGET_DETECTED_NO_ACTION
}
