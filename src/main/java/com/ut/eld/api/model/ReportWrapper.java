/*
 * Collects the item entries placed directly under the list element into Report objects. Inline
 * mapping means there is no extra wrapper tag, and a missing list keeps the empty default.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "list")
public class ReportWrapper {

    @ElementList(inline = true, required = false)
    @NonNull
    private List<Report> reports = new ArrayList<>(0);

    @NonNull
    public List<Report> getReports() {
        return reports;
    }
}
