/*
 * Typed wrapper only: the parent goes to BaseResponse's constructor, with no fields or behaviour
 * added.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// CLEAR_STORED_EVENTS sub class of BaseResponse
public class ClearStoredEventsResponse extends BaseResponse {
    public ClearStoredEventsResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
