/*
 * Maps the optional message and code elements of a server status. The code string is converted to
 * a ServerStatus.Code, and both isOk and isLogOut compare against it. Every check therefore
 * depends on the code naming an enum constant exactly.
 */
package com.ut.eld.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.shared.Pref;
import com.ut.eld.shared.Validator;

import com.ut.eld.view.chat.core.model.ServerStatus;

import org.simpleframework.xml.Element;

/** Eld status used on server response */
public class Status {
    @Element(name = "message", required = false)
    @Nullable
    private String message;

    @Element(name = "code", required = false)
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

    /**
     * Enum.valueOf throws IllegalArgumentException for text that is not a constant name, and isOk
     * and isLogOut pass that exception on.
     */
    @NonNull
    public ServerStatus.Code getStatus() {
        return ServerStatus.Code.valueOf(getCode());
    }

    /**
     * getStatus runs before Pref.isDatabaseAvailable, so an unmatched code throws even when the
     * database check would be false. Logout needs both the database flag and one of the three
     * session codes.
     */
    public boolean isLogOut() {
        ServerStatus.Code status = getStatus();
        return Pref.isDatabaseAvailable() &&
               (status == ServerStatus.Code.SessionForciblyClosed ||
                status == ServerStatus.Code.NotAuthorized ||
                status == ServerStatus.Code.SessionInvalid);
    }

    public boolean isOk() {
        return getStatus() == ServerStatus.Code.Ok;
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
