/*
 * Typed wrapper only: it hands the parent to BaseResponse's constructor and adds no fields or
 * behaviour.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// CLEAR_DTC sub class of BaseResponse
public class ClearDiagTroubleCodesResponse extends BaseResponse {
    public ClearDiagTroubleCodesResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
