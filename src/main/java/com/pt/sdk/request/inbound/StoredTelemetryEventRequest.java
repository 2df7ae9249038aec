/*
 * Decodes the frame into a TelemetryEvent once, at construction; the result is kept in mTm.
 */
package com.pt.sdk.request.inbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;
import com.pt.sdk.TelemetryEvent;

// STORED_EVENTS sub class of BaseRequest: one event read back from the tracker's store
public class StoredTelemetryEventRequest extends BaseRequest {
    public final TelemetryEvent mTm;

    public StoredTelemetryEventRequest(@NonNull BaseRequest parent) {
        super(parent);
        mTm = new TelemetryEvent(parent);
    }
}
