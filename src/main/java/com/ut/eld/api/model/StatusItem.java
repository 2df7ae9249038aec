/*
 * Maps one item with optional uniqueid and location children. strict = false makes the parser skip
 * any other children instead of failing.
 */
package com.ut.eld.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class StatusItem {
    @Element(name = "uniqueid", required = false)
    public String id;

    @Element(name = "location", required = false)
    public String location;

    @Override
    public String toString() {
        return "StatusItem{" +
                "id='" + id + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
