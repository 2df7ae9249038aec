/*
 * Sends only its type; nothing here counts the events that come back.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// RETRIEVE_STORED_EVENTS sub class of BaseRequest; stored events then arrive one by one
public class RetrieveStoredEvents extends BaseRequest {
    public RetrieveStoredEvents() {
        super(Type.RETRIEVE_STORED_EVENTS, 1);
    }
}
