/*
 * Maps a required status and an optional time value. getUtcTime builds a new UTC DateTime on each
 * call, and Joda treats a null utcTime as the current time.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.simpleframework.xml.Element;

public class ServerTime {
    @Element(name = "status")
    @Nullable
    public Status status;
    @Element(name = "time", required = false)
    private Long utcTime;

    @NonNull
    public DateTime getUtcTime() {
        return new DateTime(utcTime, DateTimeZone.UTC);
    }
}
