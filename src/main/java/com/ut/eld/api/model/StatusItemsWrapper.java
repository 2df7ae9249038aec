/*
 * Collects item entries directly under an items root into StatusItem objects, using inline mapping
 * with no inner list tag. When there are no entries, the list stays empty.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "items")
public class StatusItemsWrapper {
    @NonNull
    @ElementList(inline = true, required = false)
    public List<StatusItem> statusItems = new ArrayList<>();

    @Override
    public String toString() {
        return "StatusItemsWrapper{" +
                "statusItems=" + statusItems +
                '}';
    }
}
