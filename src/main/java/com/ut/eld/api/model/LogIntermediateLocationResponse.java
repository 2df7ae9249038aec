/*
 * Maps a required status and an optional results list whose item entries become
 * IntermediateLocationItem objects; the list is empty when absent.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class LogIntermediateLocationResponse {
    @Element(name = "status")
    @Nullable
    public Status status;

    @ElementList(name = "results", entry = "item", required = false)
    public List<IntermediateLocationItem> items = new ArrayList<>();
}
