/*
 * Decodes an OBD2 status integer into a BitSet and records whether a value was supplied at all.
 * The no-argument constructor marks the data unavailable with no bits set.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

import java.util.BitSet;

public class Obd2Param {
    public final Boolean isAvailable;
    public final BitSet bits;

    Obd2Param() {
        this.bits = new BitSet();
        this.isAvailable = false;
    }

    Obd2Param(@NonNull final Integer n) {
        this.bits = new BitSet();
        this.isAvailable = true;
        // Bit 0 is set whenever a value is given, whatever the low bit of n is; bits 1–7 copy
        // masks 0x2–0x80, and higher bits are ignored. For example n=0x06 gives {0,1,2}, and n=0
        // gives {0}.
        this.bits.set(0, true);
        if ((n & 0x2) > 0) {
            this.bits.set(1, true);
        }
        if ((n & 0x4) > 0) {
            this.bits.set(2, true);
        }
        if ((n & 0x8) > 0) {
            this.bits.set(3, true);
        }
        if ((n & 0x10) > 0) {
            this.bits.set(4, true);
        }
        if ((n & 0x20) > 0) {
            this.bits.set(5, true);
        }
        if ((n & 0x40) > 0) {
            this.bits.set(6, true);
        }
        if ((n & 0x80) > 0) {
            this.bits.set(7, true);
        }
    }
}
