/*
 * Simple XML mapping of a claim-driving reply. It holds a required status plus optional created
 * and deleted lists whose item entries are read as plain strings.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class ClaimDrivingResponse {
    @Element(name = "status")
    @Nullable
    public Status status;

    /**
     * Both lists keep their empty defaults when the element is missing, so iterating them needs no
     * null check.
     */
    @ElementList(name = "created", entry = "item", required = false)
    @NonNull
    public List<String> createdItemsList = new ArrayList<>();

    @ElementList(name = "deleted", entry = "item", required = false)
    @NonNull
    public List<String> deletedItemsList = new ArrayList<>();

    @Override
    public String toString() {
        return "ClaimDrivingResponse{" +
                "status=" + status +
                ", createdItemsList=" + createdItemsList +
                ", deletedItemsList=" + deletedItemsList +
                '}';
    }
}
