/*
 * Typed wrapper with no accessors, so callers read the codes from the inherited key-value data.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// GET_DTC sub class of BaseResponse; the codes are under Key.DTC
public class GetDiagTroubleCodesResponse extends BaseResponse {
    public GetDiagTroubleCodesResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
