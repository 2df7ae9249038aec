/*
 * Simple XML mapping of a telematic reply. It holds a required status element and an optional
 * results list whose item entries are kept as strings, and that list stays empty when absent.
 */
package com.ut.eld.api.body;

import com.ut.eld.api.model.Status;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class TelematicResponse {
    @Element(name = "status")
    private Status status;

    @ElementList(name = "results", entry = "item", required = false)
    public List<String> results = new ArrayList<>();

    public Status getStatus() {
        return status;
    }
}
