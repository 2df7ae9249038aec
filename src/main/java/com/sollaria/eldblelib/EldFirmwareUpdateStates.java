/*
 * Declared in order from CHECK_DOWNLOAD to EXIT_UPDATE, which fixes each ordinal and compareTo
 * result.
 */
package com.sollaria.eldblelib;

/**
 * Steps of the firmware update thread.
 */
public enum EldFirmwareUpdateStates {
    CHECK_DOWNLOAD,
    CHECK_LOCALFILE,
    INIT_UPDATE,
    SEND_FILE_BYTES,
    FINALIZE_UPDATE,
    EXIT_UPDATE
}
