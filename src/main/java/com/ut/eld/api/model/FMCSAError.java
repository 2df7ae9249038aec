/*
 * Maps one entry of the errors list with optional type, message and details elements. Each getter
 * passes its nullable field through Validator.getValidString to back its NonNull return. toString
 * prints the raw fields, so a missing one shows as null there.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.shared.Validator;

import org.simpleframework.xml.Element;

public class FMCSAError {
    @Element(name = "type", required = false)
    @Nullable
    private String type;

    @Element(name = "message", required = false)
    @Nullable
    private String message;

    @Element(name = "details", required = false)
    @Nullable
    private String details;

    @NonNull
    public String getDetails() {
        return Validator.getValidString(details);
    }

    @NonNull
    public String getMessage() {
        return Validator.getValidString(message);
    }

    @NonNull
    public String getType() {
        return Validator.getValidString(type);
    }

    @Override
    public String toString() {
        return "FMCSAError{" +
                "type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", details='" + details + '\'' +
                '}';
    }
}
