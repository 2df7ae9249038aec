/*
 * Each constant carries the number sent in the command, not its ordinal: ENGINE_PARAMETERS is
 * ordinal 2 but value 3, and TRANSMISSION_PARAMETERS ordinal 3 but value 4, so use getValue.
 */
package com.sollaria.eldblelib;

/**
 * Optional parameter groups the ELD can be told to broadcast ("ENABLE,n" / "DISABLE,n"); 2 is the
 * WiFi switch, not a group.
 */
public enum EldParameterTypes {
    FUEL_PARAMETERS(0),
    DIAGNOSTIC_PARAMETERS(1),
    ENGINE_PARAMETERS(3),
    TRANSMISSION_PARAMETERS(4);

    private final int value;

    EldParameterTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
