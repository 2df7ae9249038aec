/*
 * Maps a required status and an optional list element parsed into a ReportWrapper, which is null
 * when the reply has no list.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;

public class Report8DayResponse {
    @Element(name = "status")
    @Nullable
    private Status status;

    @Element(name = "list", required = false)
    @Nullable
    private ReportWrapper reportWrapper;

    @Nullable
    public ReportWrapper getReportWrapper() {
        return reportWrapper;
    }

    @Nullable
    public Status getStatus() {
        return status;
    }
}
