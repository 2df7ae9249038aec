/*
 * No fields are parsed; the whole broadcast goes unparsed to the EldBroadcast base.
 */
package com.sollaria.eldblelib;

/**
 * Diagnostic trouble codes as the ELD sent them ("DTC:..."); read through getBroadcastString().
 */
public class EldRawDiagnosticRecord extends EldBroadcast {
    EldRawDiagnosticRecord() {
    }

    EldRawDiagnosticRecord(String broadcastString) {
        super(broadcastString);
    }
}
