/*
 * Wraps a response and, when its status is 0, reads the stored events count from its key-value
 * map; on any other status mCount is null.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Stored events count sub class of BaseResponse
public class GetStoredEventsCountResponse extends BaseResponse {
    public final Integer mCount;

    // Constructor
    public GetStoredEventsCountResponse(@NonNull BaseResponse parent) {
        super(parent);
        if (parent.getStatus() == 0) {
            mCount = Integer.valueOf(getKV().get(Key.EVENTS_COUNT.value()));
        } else {
            mCount = null;
        }
    }
}
