/*
 * Simple XML mapping of one item element with optional location and uniqueid children, each left
 * null when absent. toString quotes both for logging and prints null for a missing one.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item")
public class EditStatusItem {
    @Element(name = "location", required = false)
    @Nullable
    public String location;

    @Element(name = "uniqueid", required = false)
    @Nullable
    public String uniqueId;

    @NonNull
    @Override
    public String toString() {
        return "EditStatusItem{" +
                "uniqueId='" + uniqueId + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
