/*
 * Carries no key-values; the request type alone is the command.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// CLEAR_STORED_EVENTS sub class of BaseRequest
public class ClearStoredEvents extends BaseRequest {
    public ClearStoredEvents() {
        super(Type.CLEAR_STORED_EVENTS, 1);
    }
}
