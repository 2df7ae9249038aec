/*
 * Immutable; toString joins level and text with a comma, e.g. level 12 and text 1.2 give 12,1.2.
 */
package com.pt.ws;

/**
 * Firmware version: numeric level and label text, written on the wire as "level,text".
 */
public class VersionInfo {
    public final int level;
    public final String text;

    public VersionInfo(int level, String text) {
        this.level = level;
        this.text = text;
    }

    @Override
    public String toString() {
        return level + "," + text;
    }
}
