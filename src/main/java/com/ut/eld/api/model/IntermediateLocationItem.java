package com.ut.eld.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Both fields are read from optional child elements and stay null when those are absent.
 */
@Root(name="item")
public class IntermediateLocationItem {
    @Element(name = "location", required = false)
    private String location;
    @Element(name = "id", required = false)
    private String uniqueId;

    public String getLocation() {
        return location;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
