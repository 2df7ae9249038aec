/*
 * Mutable record with public fields and no behaviour; any field may stay null.
 */
package com.pt.ws;

/**
 * One firmware file offered by the firmware service (read from its JSON list).
 */
public class Firmware {
    public String model;
    public String versionLabel;
    public Integer versionLevel;
    public Long type;
    public String url;
}
