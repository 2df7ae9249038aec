/*
 * Gathers the item entries placed directly under the items element into StatusByUniqueId objects.
 * When none are present, the list keeps its empty default.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "items")
public class StatusByUniqueIdWrapper {
    @ElementList(inline = true, required = false)
    @NonNull
    private List<StatusByUniqueId> statusByUniqueIdList = new ArrayList<>(0);

    @NonNull
    public List<StatusByUniqueId> getStatusByUniqueIdList() {
        return statusByUniqueIdList;
    }
}
