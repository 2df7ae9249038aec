/*
 * Wraps a configure-dashboard response and builds dashboard parameters from it only when the
 * status is 0 and engine data is non-empty; otherwise vParam stays null.
 */
package com.pt.sdk.response;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;
import com.pt.sdk.VirtualDashboardParam;

public class ConfigureVDashboardResponse extends BaseResponse {
    public VirtualDashboardParam vParam = null;

    // Constructor
    public ConfigureVDashboardResponse(@NonNull BaseResponse parent) {
        super(parent);
        if (parent.getStatus() == 0) {
            if(!TextUtils.isEmpty(parent.getValue(Key.ENGINE_DATA)))
                vParam = new VirtualDashboardParam(parent);
        }
    }
}
