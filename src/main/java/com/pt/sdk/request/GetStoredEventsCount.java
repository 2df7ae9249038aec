/*
 * Carries no key-values; the type alone asks for the stored event count.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// GET_STORED_EVENTS_COUNT sub class of BaseRequest
public class GetStoredEventsCount extends BaseRequest {
    public GetStoredEventsCount() {
        super(Type.GET_STORED_EVENTS_COUNT, 1);
    }
}
