/*
 * Maps the numeric event codes 0 to 6 to enum constants.
 */
package com.pt.sdk;

/**
 * Telemetry event kinds; the EVENT ("E") value of an event frame is the code.
 */
public enum EventParam {
    EV_PERIODIC(0),
    EV_ENGINE_ON(1),
    EV_ENGINE_OFF(2),
    EV_TRIP_START(3),
    EV_TRIP_END(4),
    EV_POWER_ON(5),
    EV_BLE_ON(6);

    public final int code;

    EventParam(int code) {
        this.code = code;
    }

    /**
     * An unknown or non-numeric code throws IllegalArgumentException, like the other params.
     */
    public static EventParam fromString(String s) {
        // trim lets " 2 " parse as EV_ENGINE_OFF. For non-numeric text, parseInt throws
        // NumberFormatException, which is a subclass of IllegalArgumentException.
        int c = Integer.parseInt(s.trim());
        for (EventParam p : values()) {
            if (p.code == c) return p;
        }
        // Reached by a numeric code outside 0 to 6, such as "9".
        throw new IllegalArgumentException("Unknown event: " + s);
    }
}
