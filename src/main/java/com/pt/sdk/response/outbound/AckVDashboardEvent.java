/*
 * Builds the outbound acknowledgment for an EVENT_VDASH request, echoing the request's sequence
 * and carrying the event number as a string.
 */
package com.pt.sdk.response.outbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Response to a EVENT_VDASH request of BaseResponse
public class AckVDashboardEvent extends BaseResponse {
    // Constructor
    public AckVDashboardEvent(@NonNull Integer sequence, @NonNull Integer eventNum) {
        super(Type.EVENT_VDASH, sequence, 1);
        getKV().put(Key.EVENT_NUM.value(), eventNum.toString());
    }
}
