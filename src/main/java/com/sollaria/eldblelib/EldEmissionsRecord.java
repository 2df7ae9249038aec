/*
 * No fields are parsed; the whole broadcast goes unparsed to the EldBroadcast base.
 */
package com.sollaria.eldblelib;

/**
 * Emissions record ("Emissions:..."); only its broadcast string is kept.
 */
public class EldEmissionsRecord extends EldBroadcast {
    EldEmissionsRecord() {
    }

    EldEmissionsRecord(String broadcastString) {
        super(broadcastString);
    }
}
