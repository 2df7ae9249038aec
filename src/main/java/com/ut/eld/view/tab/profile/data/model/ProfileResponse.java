/*
 * Holds a reply parsed by Simple XML: a status element and an optional Form element mapped to a
 * profile object, with both fields nullable.
 */
package com.ut.eld.view.tab.profile.data.model;

import androidx.annotation.Nullable;

import com.ut.eld.api.model.Status;

import org.simpleframework.xml.Element;

public class ProfileResponse {

    @Element(name = "status")
    @Nullable
    public Status status;

    /**
     * Since required is false, a reply without a Form element still parses and leaves profile
     * null.
     */
    @Element(name = "Form", required = false)
    @Nullable
    public NetworkProfileDto profile;

    @Override
    public String toString() {
        return "ProfileResponse{" +
                "status=" + status +
                ", profile=" + profile +
                '}';
    }
}
