/*
 * Maps one report item. The optional name element lands in date, and the required data element,
 * flagged as CDATA, holds the report text.
 */
package com.ut.eld.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item")
public class Report {

    @Element(name = "name", required = false)
    private String date;

    @Element(name = "data", data = true)
    private String report;

    public String getDate() {
        return date;
    }

    public String getReport() {
        return report;
    }
}
