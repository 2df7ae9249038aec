/*
 * Holds diagnostic trouble codes parsed from a comma-separated string made of a version, a MIL
 * flag, a bus type, a code count and then the codes. The no-argument constructor gives version 0,
 * bus UNKNOWN and no codes. BusType maps the numeric bus token to an enum and falls back to
 * UNKNOWN, and toString renders a readable summary.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class DTCParam {
    @NonNull
    public final Integer version;
    @NonNull
    public final Boolean mil;
    @NonNull
    public final BusType busType;
    @NonNull
    public final ArrayList<String> codes;

    public DTCParam() {
        this.version = 0;
        this.mil = null;
        this.busType = BusType.UNKNOWN;
        this.codes = new ArrayList<String>();
    }

    public DTCParam(@NonNull final String s) {
        // String.split drops trailing empty strings, so "1,0,1,0," yields exactly four tokens.
        final String[] split = s.split(",");
        if (split.length < 4) {
            throw new IllegalArgumentException(
                    "Invalid DTC format, less than 4 tokens");
        }
        this.version = Integer.parseInt(split[0]);
        // Only the exact token "1" sets mil; "0", "true" or any other text gives false.
        this.mil = split[1].equals("1");
        this.busType = BusType.fromString(split[2]);
        this.codes = new ArrayList<String>();
        final int count = Integer.parseInt(split[3]);
        // Tokens beyond the announced count are ignored. With "1,1,4,2,P0100,P0200" there are six
        // tokens, the count of 2 does not exceed 6−4, and parsing passes. A negative count skips
        // the loop and leaves the list empty.
        if (count > split.length - 4) {
            throw new IllegalArgumentException(
                    "Invalid DTC format, fewer codes than announced");
        }
        // codes are collected from the last one to the first
        for (Integer n = count; n - 1 >= 0; --n) {
            // With a count of 2, n=2 adds split[5] and n=1 adds split[4], so codes becomes [P0200,
            // P0100].
            this.codes.add(split[4 + n - 1]);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("v=" + this.version);
        sb.append(",");
        sb.append("mil=");
        sb.append(this.mil);
        sb.append(",");
        sb.append("bus=");
        sb.append(this.busType.name());
        sb.append(",");
        sb.append("codes:");
        // Every code, including the last one, is followed by a comma.
        for (final String s : this.codes) {
            sb.append(s);
            sb.append(",");
        }
        return sb.toString();
    }

    public enum BusType {
        OBD_II("1"), J1708("2"), J1939("4"), UNKNOWN("0");

        final String value;

        BusType(final String value) {
            this.value = value;
        }

        /**
         * Matches the numeric wire value case-insensitively; null or an unmatched token returns
         * UNKNOWN, which is also what "0" maps to.
         */
        public static BusType fromString(final String s) {
            if (s != null) {
                for (final BusType busType : values()) {
                    if (s.equalsIgnoreCase(busType.value)) {
                        return busType;
                    }
                }
            }
            return BusType.UNKNOWN;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
}
