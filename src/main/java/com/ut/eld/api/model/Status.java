package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.shared.Pref;
import com.ut.eld.shared.Validator;

import app.duty.DatabaseStatus;

/** Eld status used on server response */
public class Status {
    @Nullable
    private String message;

    @Nullable
    private String code;

    @NonNull
    public String getCode() {
        return Validator.getValidString(code);
    }

    @NonNull
    public String getMessage() {
        return Validator.getValidString(message);
    }

    @NonNull
    public DatabaseStatus getStatus() {
        return DatabaseStatus.valueOf(getCode());
    }

    public boolean isLogOut() {
        DatabaseStatus status = getStatus();
        // This forces a logout only while the database is available and the code is one of the
        // three session failures.
        return Pref.isDatabaseAvailable() &&
               (status == DatabaseStatus.SessionForciblyClosed ||
                status == DatabaseStatus.NotAuthorized ||
                status == DatabaseStatus.SessionInvalid);
    }

    public boolean isOk() {
        return getStatus() == DatabaseStatus.Ok;
    }

    public void setCode(@Nullable final String code) {
        this.code = code;
    }

    public void setMessage(@Nullable final String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "Status{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
