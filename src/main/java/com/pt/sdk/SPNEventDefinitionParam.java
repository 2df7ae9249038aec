/*
 * Immutable definition of an SPN event, created only through DefinitionBuilder. The builder's
 * setters range-check each value, throw IllegalArgumentException when it is out of range, and
 * return the builder for chaining. build copies the builder's current values, and any field never
 * set stays 0.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

public class SPNEventDefinitionParam {
    public final Integer sen;
    public final Integer spn;
    public final Integer mode;
    public final Integer timer;
    public final Integer value;
    public final Integer pgn;
    public final Integer address;
    public final Integer start_byte;
    public final Integer start_bit;
    public final Integer length;


    /**
     * Values are copied once, so changing the builder after build leaves the built instance
     * unchanged.
     */
    private SPNEventDefinitionParam(@NonNull final DefinitionBuilder definitionBuilder) {
        this.sen = definitionBuilder.sen;
        this.spn = definitionBuilder.spn;
        this.mode = definitionBuilder.mode;
        this.timer = definitionBuilder.timer;
        this.value = definitionBuilder.value;
        this.pgn = definitionBuilder.pgn;
        this.address = definitionBuilder.address;
        this.start_byte = definitionBuilder.start_byte;
        this.start_bit = definitionBuilder.start_bit;
        this.length = definitionBuilder.length;
    }


    public static class DefinitionBuilder {
        /**
         * Every field defaults to 0, including start_byte and length, whose setters would
         * themselves reject 0.
         */
        Integer sen = 0;
        Integer spn = 0;
        Integer mode = 0;
        Integer timer = 0;
        Integer value = 0;
        Integer pgn = 0;
        Integer address = 0;
        Integer start_byte = 0;
        Integer start_bit = 0;
        Integer length = 0;

        public DefinitionBuilder(final Integer sen) {
            // Accepts 0–7. Passing null to this or any setter throws NullPointerException when the
            // Integer is unboxed for the comparison.
            if (sen < 0 || sen >= 8) {
                throw new IllegalArgumentException("Allowed value 0-7");
            }
            this.sen = sen;
        }

        public SPNEventDefinitionParam build() {
            return new SPNEventDefinitionParam(this);
        }

        public DefinitionBuilder setAddress(final Integer address) {
            // The upper bound is exclusive, so 253255 is the largest accepted address.
            if (address < 0 || address >= 253256) {
                throw new IllegalArgumentException(
                        "Allowed value 0-253255");
            }
            this.address = address;
            return this;
        }

        public DefinitionBuilder setLength(final Integer length) {
            // Accepts 1–64, so a length of 0 can only come from the default.
            if (length < 1 || length >= 65) {
                throw new IllegalArgumentException("Allowed value 1-64");
            }
            this.length = length;
            return this;
        }

        public DefinitionBuilder setMode(final Integer mode) {
            if (mode < 0 || mode >= 4) {
                throw new IllegalArgumentException("Allowed value 0-3");
            }
            this.mode = mode;
            return this;
        }

        public DefinitionBuilder setPgn(final Integer pgn) {
            // Accepts 0–65535, the range of an unsigned 16-bit value.
            if (pgn < 0 || pgn >= 65536) {
                throw new IllegalArgumentException(
                        "Allowed value 0-65535");
            }
            this.pgn = pgn;
            return this;
        }

        public DefinitionBuilder setSpn(final Integer spn) {
            // Accepts 0–9999.
            if (spn < 0 || spn >= 10000) {
                throw new IllegalArgumentException(
                        "Allowed value 0-9999");
            }
            this.spn = spn;
            return this;
        }

        public DefinitionBuilder setStartBit(final Integer start_bit) {
            // Accepts 0–8, while start byte starts at 1.
            if (start_bit < 0 || start_bit >= 9) {
                throw new IllegalArgumentException("Allowed value 0-8");
            }
            this.start_bit = start_bit;
            return this;
        }

        public DefinitionBuilder setStartByte(final Integer start_byte) {
            // Accepts 1–8.
            if (start_byte < 1 || start_byte >= 9) {
                throw new IllegalArgumentException("Allowed value 1-8");
            }
            this.start_byte = start_byte;
            return this;
        }

        public DefinitionBuilder setTimer(final Integer timer) {
            // Accepts 0–3600.
            if (timer < 0 || timer >= 3601) {
                throw new IllegalArgumentException(
                        "Allowed value 0-3600");
            }
            this.timer = timer;
            return this;
        }

        public DefinitionBuilder setValue(final Integer value) {
            // Only negatives are rejected, so any value from 0 to Integer.MAX_VALUE (2147483647)
            // passes.
            if (value < 0) {
                throw new IllegalArgumentException(
                        "Allowed value 0-0xFFFFFFFF");
            }
            this.value = value;
            return this;
        }
    }

}
