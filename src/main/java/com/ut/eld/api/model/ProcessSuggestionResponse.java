/*
 * Maps a required status, read through its getter, and an optional list element whose item entries
 * are kept as strings in dates, which stays empty when absent.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class ProcessSuggestionResponse {
    @Element(name = "status")
    @Nullable
    private Status status;

    @ElementList(name = "list", entry = "item", required = false)
    public List<String> dates = new ArrayList<>();

    @Nullable
    public Status getStatus() {
        return status;
    }
}
