/*
 * Typed wrapper with no accessors, so callers read both values from the inherited key-value data.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// GET_VEH_INFO sub class of BaseResponse; VIN and vehicle bus under their keys
public class GetVehicleInfoResponse extends BaseResponse {
    public GetVehicleInfoResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
