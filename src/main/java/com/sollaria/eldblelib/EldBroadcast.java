package com.sollaria.eldblelib;

/**
 * Base class for an ELD record.  Provides a constructor, getters.
 */
public class EldBroadcast {
    private String broadcastString;
    private EldBroadcastTypes recType;

    /**
     * An empty string and ELD_UNKNOWN mark a record built locally rather than parsed from the
     * device.
     */
    EldBroadcast(){
        this.broadcastString = "";
        this.recType = EldBroadcastTypes.ELD_UNKNOWN;
    }

    EldBroadcast(String broadcastString){
        // The string is stored exactly as received, before any subclass strips or splits it.
        this.broadcastString = broadcastString;
        // determine type from the constructed object
        if (this instanceof EldDriverBehaviorRecord){
            recType = EldBroadcastTypes.ELD_DRIVER_BEHAVIOR_RECORD;
        }
        else if (this instanceof EldEngineRecord) {
            recType = EldBroadcastTypes.ELD_ENGINE_RECORD;
        }
        else if (this instanceof EldTransmissionRecord) {
            recType = EldBroadcastTypes.ELD_TRANSMISSION_RECORD;
        }
        else if (this instanceof EldEmissionsRecord) {
            recType = EldBroadcastTypes.ELD_EMISSIONS_RECORD;
        }
        else if (this instanceof EldCachedDataRecord) {
            recType = EldBroadcastTypes.ELD_CACHED_RECORD;
        }
        else if (this instanceof EldBufferRecord) {
            recType = EldBroadcastTypes.ELD_BUFFER_RECORD;
        }
        else if (this instanceof EldDataRecord) {
            recType = EldBroadcastTypes.ELD_DATA_RECORD;
        }
        else if (this instanceof EldFuelRecord) {
            recType = EldBroadcastTypes.ELD_FUEL_RECORD;
        }
        else if (this instanceof EldRawDiagnosticRecord) {
            recType = EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD;
        }
        else if (this instanceof EldAssistRecord) {
            recType = EldBroadcastTypes.ELD_ASSIST_RECORD;
        }
    }

    /**
     * Getter for the ELD record broadcast string
     * @return String representation of the broadcast record
     */
    public String getBroadcastString() {
        return broadcastString;
    }

    /**
     * Getter for the ELD record type
     * @return ELD record type
     */
    public EldBroadcastTypes getRecType() {
        return recType;
    }
}
