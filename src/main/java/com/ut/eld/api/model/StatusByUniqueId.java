/*
 * Maps one item element of a status record. Each value is kept as the raw text of an optional
 * child, with no parsing of numbers or times. The getters return null for any child that was
 * absent.
 */
package com.ut.eld.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item")
public class StatusByUniqueId {
    @Element(name = "enginehours", required = false)
    private String enginehours;

    @Element(name = "coordinates", required = false)
    private String coordinates;

    /**
     * Reads the uniqueid element into id, which getId returns.
     */
    @Element(name = "uniqueid", required = false)
    private String id;

    @Element(name = "notes", required = false)
    private String notes;

    @Element(name = "location", required = false)
    private String location;

    @Element(name = "odometer", required = false)
    private String odometer;

    @Element(name = "time", required = false)
    private String time;

    /**
     * A primitive, so it reads false when the element is missing.
     */
    @Element(name = "ismanual", required = false)
    private boolean ismanual;

    public String getCoordinates() {
        return coordinates;
    }

    public String getEnginehours() {
        return enginehours;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getTime() {
        return time;
    }
}
