/*
 * Wraps a system variable response, copying the tag and value strings from its key-value map on
 * status 0 and leaving both null otherwise.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

public class GetSystemVarResponse extends BaseResponse {
    public final String mTag;
    public final String mVal;

    public GetSystemVarResponse(@NonNull BaseResponse parent) {
        super(parent);

        if (parent.getStatus() == 0) {
            mTag = getKV().get(Key.SV_TAG.value());
            mVal = getKV().get(Key.SV_VAL.value());
        } else {
            mTag = null;
            mVal = null;
        }
    }
}
