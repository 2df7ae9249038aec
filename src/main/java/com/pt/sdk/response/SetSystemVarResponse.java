/*
 * Typed wrapper only: it passes the parent to BaseResponse and adds no behaviour.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// SET_SYS_VAR sub class of BaseResponse
public class SetSystemVarResponse extends BaseResponse {
    public SetSystemVarResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
