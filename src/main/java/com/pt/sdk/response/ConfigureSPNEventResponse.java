/*
 * Typed wrapper only: it passes the parent to BaseResponse's constructor and adds nothing of its
 * own.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// SET_SPN sub class of BaseResponse
public class ConfigureSPNEventResponse extends BaseResponse {
    public ConfigureSPNEventResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
