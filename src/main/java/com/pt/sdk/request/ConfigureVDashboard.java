/*
 * Builds a CONFIG_VDASH request whose single key-value entry carries the dashboard enable flag as
 * "1" or "0".
 */
package com.pt.sdk.request;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;

// CONFIG_VDASH sub class of BaseRequest
public class ConfigureVDashboard extends BaseRequest {
    // Constructor
    public ConfigureVDashboard(@NonNull boolean enable) {
        super(Type.CONFIG_VDASH, 1);
        getKV().put(Key.VDASH_ENABLE.value(), enable ? "1" : "0");
    }
}
