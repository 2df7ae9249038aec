/*
 * Maps a reply with a required status and an optional items list of EditStatusItem entries, which
 * stays empty when the element is absent.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class EditStatusResponse {
    @Element(name = "status")
    @Nullable
    public Status status;

    @ElementList(name = "items", entry = "item", required = false)
    @NonNull
    public List<EditStatusItem> items = new ArrayList<>();
}
