/*
 * Pairs each BLE outcome, success included, with a fixed numeric code and a message, and toString
 * joins the two.
 */
package com.sollaria.eldblelib;

/**
 * Error codes for BLE related issues
 */
@SuppressWarnings("unused")
public enum EldBleError {
    /**
     * Codes are given explicitly, so reordering the constants does not change them.
     */
    SUCCESS(0, "Successful"),
    BLUETOOTH_NOT_ENABLED(1, "Bluetooth needs to be enabled"),
    ELD_CONNECTED(2, "Eld Connection has already been established"),
    RECORD_OUT_OF_RANGE(3, "Requested sequence not found on device"),
    ELD_NOT_CONNECTED(4, "Not connected to ELD"),
    BLE_WRITE_ERROR(5, "Could not initiate writeCharacteristic"),
    INVALID_LENGTH(6, "Invalid input length"),
    INVALID_VALUE(7, "Invalid value for command"),
    OTHER_ERROR(8, "General failure");

    private final int code;
    private final String description;

    EldBleError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }

    @Override
    public String toString() {
        // BLE_WRITE_ERROR prints as "5: Could not initiate writeCharacteristic".
        return code + ": " + description;
    }
}
