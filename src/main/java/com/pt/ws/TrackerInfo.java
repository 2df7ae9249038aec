/*
 * Immutable value holder; the constructor checks nothing, so any field may be null. toString
 * prints both VersionInfo values in their level,text form, e.g. mvi=3,A.
 */
package com.pt.ws;

/**
 * Identity of a tracker as reported in its SIF response.
 */
public class TrackerInfo {
    public final String product;
    public final String SN;
    public final VersionInfo mvi;
    public final VersionInfo bvi;
    public final String imei;

    public TrackerInfo(String product, String SN, VersionInfo mvi, VersionInfo bvi, String imei) {
        this.product = product;
        this.SN = SN;
        this.mvi = mvi;
        this.bvi = bvi;
        this.imei = imei;
    }

    @Override
    public String toString() {
        return "product=" + product + ",SN=" + SN + ",mvi=" + mvi + ",bvi=" + bvi + ",imei=" + imei;
    }
}
