/*
 * Wraps an already parsed inbound request as a virtual dashboard event. The event number and the
 * dashboard parameters are read only when engine data is present.
 */
package com.pt.sdk.request.inbound;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;
import com.pt.sdk.VirtualDashboardParam;

// Virtual dashboard event sub class of BaseRequest
public class VDashboardEventRequest extends BaseRequest {
    public final Integer mSen;
    public VirtualDashboardParam vParam = null;

    // Constructor
    public VDashboardEventRequest(@NonNull BaseRequest parent) {
        super(parent);
        // Without engine data, mSen is 0 and vParam stays null.
        if (!TextUtils.isEmpty(parent.getValue(Key.ENGINE_DATA))) {
            mSen = Integer.valueOf(parent.getValue(Key.SPN_EVENT_NUM));
            vParam = new VirtualDashboardParam(parent);
        } else {
            mSen = 0;
        }
    }
}
