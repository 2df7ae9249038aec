/*
 * Typed wrapper only: the parent goes to BaseResponse's constructor and no fields are added here.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// RETRIEVE_STORED_EVENTS sub class of BaseResponse
public class RetrieveStoredEventsResponse extends BaseResponse {
    public RetrieveStoredEventsResponse(@NonNull BaseResponse parent) {
        super(parent);
    }
}
