/*
 * Simple XML mapping of a filing result with optional status, submission id, error count and error
 * list. The getters pass the text fields through Validator.getValidString. The status text is
 * turned into an FMCSAStatus to decide whether the submission counts as accepted.
 */
package com.ut.eld.api.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.shared.Validator;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class FMCSA {
    @Element(name = "status", required = false)
    @Nullable
    private String status;

    @Element(name = "submissionId", required = false)
    @Nullable
    private String submissionId;

    @Element(name = "errorCount", required = false)
    @Nullable
    private String errorCount;

    /**
     * Stays an empty list when the errors element is absent.
     */
    @ElementList(name = "errors", entry = "item", required = false)
    @NonNull
    public List<FMCSAError> errorList = new ArrayList<>();

    @NonNull
    public String getErrorCount() {
        return Validator.getValidString(errorCount);
    }

    /**
     * The status text must match a constant name exactly. Null or empty text, and unmatched text
     * for which valueOf throws, all fall back to ClientError.
     */
    public FMCSAStatus getFMCSAStatus() {
        try {
            return !TextUtils.isEmpty(status) ? FMCSAStatus.valueOf(status) : FMCSAStatus.ClientError;
        } catch(Exception e) {
            return FMCSAStatus.ClientError;
        }
    }

    @NonNull
    public String getStatus() {
        return Validator.getValidString(status);
    }

    @NonNull
    public String getSubmissionId() {
        return Validator.getValidString(submissionId);
    }

    /**
     * Error and the other listed states count as acceptance. ClientError is not listed, so missing
     * or unreadable status text yields false. Each comparison parses status again.
     */
    public boolean isFMCSAStatusOk() {
        return FMCSAStatus.Unknown == getFMCSAStatus()
                || FMCSAStatus.Valid == getFMCSAStatus()
                || FMCSAStatus.Error == getFMCSAStatus()
                || FMCSAStatus.Warning == getFMCSAStatus()              //Note: warning is also a success
                || FMCSAStatus.Information == getFMCSAStatus()
                || FMCSAStatus.WaitForResponse == getFMCSAStatus()
                || FMCSAStatus.NotValidated == getFMCSAStatus();
    }

    @Override
    public String toString() {
        return "FMCSA{" +
                "status='" + status + '\'' +
                ", submissionId='" + submissionId + '\'' +
                ", errorCount='" + errorCount + '\'' +
                ", errorList=" + errorList +
                '}';
    }
}
