/*
 * Maps a required status and an optional items element parsed into StatusByUniqueIdWrapper. Both
 * getters may return null.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;

public class StatusByUniqueIdResponse {
    @Element(name = "status")
    @Nullable
    private Status status;

    @Element(name = "items", required = false)
    @Nullable
    private StatusByUniqueIdWrapper statusByUniqueIdWrapper;

    @Nullable
    public Status getStatus() {
        return status;
    }

    @Nullable
    public StatusByUniqueIdWrapper getStatusByUniqueIdWrapper() {
        return statusByUniqueIdWrapper;
    }
}
