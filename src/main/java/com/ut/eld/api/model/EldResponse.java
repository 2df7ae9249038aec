/*
 * Reads a required status element and an optional result string. toString reports only the status,
 * so result never appears in logs.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;

/** Basic Eld server response structure */
public class EldResponse {
    @Element(name = "result", required = false)
    @Nullable
    public String result;

    @Element(name = "status")
    @Nullable
    public Status status;

    @Override
    public String toString() {
        return "EldResponse{" +
                "status=" + status +
                '}';
    }
}
