/*
 * Process-wide static flags set from bits 1, 2 and 4 of the version packet's flag byte.
 */
package com.rentedex.api;

/**
 * Capabilities of the connected adapter, read from its version reply (RenteDex.onVersion).
 */
public class Adapter {
    /** Extended J1708 request frames (request type and streamed flag). */
    public static volatile boolean extendedProtocol;
    /** Extended J1939 frames (supported-PGN flag). */
    public static volatile boolean extendedFrames;
    /** Diagnostic (DM1) messages supported. */
    public static volatile boolean dmSupported;

    /**
     * Clears all three flags together back to false.
     */
    static void reset() {
        extendedProtocol = false;
        extendedFrames = false;
        dmSupported = false;
    }
}
