/*
 * Maps a required status and an optional utctime value, left null when absent.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;

public class TimeResponse {
    @Element(name = "status")
    @Nullable
    public Status status;

    @Element(name = "utctime", required = false)
    public Long time;
}
