/*
 * Routes each ELD broadcast line by its kind prefix to the record class of that kind. That class
 * is built from the whole trimmed line and handed to the EldLatestRecords singleton, so readers
 * find the newest record of each kind, and the returned broadcast type tells the caller which kind
 * changed. Only Cached lines are split here first, because their leading number picks one of eight
 * record classes, and each class gets both the line and its fields. The static readers below turn
 * one field into a number or a string and never throw for a short array or a bad number.
 */
package com.sollaria.eldblelib;

/**
 * Turns one line broadcast by the ELD ("Kind:field,field,...\r\n") into its record, stores it as the
 * latest of its kind and returns the kind. Fields that are missing or do not parse read as -1.
 */
class ProcessEldData {
    static EldBroadcastTypes IdentifyBroadcastType(String line) {
        // Trimming drops the trailing carriage return and line feed, and any leading whitespace,
        // before the prefix is matched.
        String s = line.trim();
        EldLatestRecords latest = EldLatestRecords.getInstance();
        if (s.startsWith("Data:")) {
            latest.updateDataRecord(new EldDataRecord(s));
            return EldBroadcastTypes.ELD_DATA_RECORD;
        } else if (s.startsWith("Buffer:")) {
            latest.updateBufferRecord(new EldBufferRecord(s));
            return EldBroadcastTypes.ELD_BUFFER_RECORD;
        } else if (s.startsWith("Cached:")) {
            EldCachedDataRecord rec = cachedRecord(s);
            // A Cached line whose type is outside 1 to 8 stores nothing and reports ELD_UNKNOWN,
            // so the latest cached record stays as it was.
            if (rec == null) return EldBroadcastTypes.ELD_UNKNOWN;
            latest.updateCachedDataRecord(rec);
            return EldBroadcastTypes.ELD_CACHED_RECORD;
        } else if (s.startsWith("Fuel:")) {
            latest.updateFuelDataRecord(new EldFuelRecord(s));
            return EldBroadcastTypes.ELD_FUEL_RECORD;
        } else if (s.startsWith("DTC:")) {
            latest.updateDiagnosticRecord(new EldRawDiagnosticRecord(s));
            return EldBroadcastTypes.ELD_DIAGNOSTIC_RECORD;
        } else if (s.startsWith("Engine:")) {
            latest.updateEldEngineRecord(new EldEngineRecord(s));
            return EldBroadcastTypes.ELD_ENGINE_RECORD;
        } else if (s.startsWith("Transmission:")) {
            latest.updateEldTransmissionRecord(new EldTransmissionRecord(s));
            return EldBroadcastTypes.ELD_TRANSMISSION_RECORD;
        } else if (s.startsWith("Emissions:")) {
            latest.updateEldEmissionsRecord(new EldEmissionsRecord(s));
            return EldBroadcastTypes.ELD_EMISSIONS_RECORD;
        } else if (s.startsWith("DriverBehavior:")) {
            latest.updateEldDriverBehaviorRecord(new EldDriverBehaviorRecord(s));
            return EldBroadcastTypes.ELD_DRIVER_BEHAVIOR_RECORD;
        } else if (s.startsWith("Assist:")) {
            latest.updateEldAssistRecord(new EldAssistRecord(s));
            return EldBroadcastTypes.ELD_ASSIST_RECORD;
        }
        // Lines with no known prefix, empty ones included, store nothing.
        return EldBroadcastTypes.ELD_UNKNOWN;
    }

    /** "Cached:type,seq,unixTime,..." with type 1 to 8 in the order of EldCachedDataRecordTypes. */
    private static EldCachedDataRecord cachedRecord(String s) {
        String[] f = fields(s);
        // An unparsable type reads as -1 and falls to the default, like any other number outside 1
        // to 8.
        switch (i(f, 0)) {
            case 1: return new EldCachedPeriodicRecord(s, f);
            case 2: return new EldCachedEngineonRecord(s, f);
            case 3: return new EldCachedEngineoffRecord(s, f);
            case 4: return new EldCachedMotionStartRecord(s, f);
            case 5: return new EldCachedMotionStopRecord(s, f);
            case 6: return new EldCachedPoweronRecord(s, f);
            case 7: return new EldCachedNewVinRecord(s, f);
            case 8: return new EldCachedNewTimeRecord(s, f);
            default: return null;
        }
    }

    /** The comma-separated fields after the "Kind:" prefix. */
    static String[] fields(String s) {
        // The limit -1 keeps trailing empty fields, so "Cached:1,5,," gives four fields with the
        // last two empty, and every index stays in place.
        return s.substring(s.indexOf(':') + 1).trim().split(",", -1);
    }

    static double d(String[] f, int idx) {
        try {
            return Double.parseDouble(f[idx].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static int i(String[] f, int idx) {
        try {
            return Integer.parseInt(f[idx].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static long l(String[] f, int idx) {
        try {
            return Long.parseLong(f[idx].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String s(String[] f, int idx) {
        // A missing string field reads as empty, not as -1.
        return idx < f.length ? f[idx].trim() : "";
    }
}
