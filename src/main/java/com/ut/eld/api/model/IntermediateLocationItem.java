package com.ut.eld.api.model;

import org.simpleframework.xml.Root;

/**
 * Neither field carries an element annotation, so both stay null unless set some other way.
 */
@Root(name="item")
public class IntermediateLocationItem {
    private String location;
    private String uniqueId;

    public String getLocation() {
        return location;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
