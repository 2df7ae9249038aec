/*
 * Re-types a parsed base request as a live telemetry event, building its TelemetryEvent from the
 * same parent once, at construction.
 */
package com.pt.sdk.request.inbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;
import com.pt.sdk.TelemetryEvent;

// Live telemetry EVENT sub class of BaseRequest
public class TelemetryEventRequest extends BaseRequest {
    public final TelemetryEvent mTm;

    public TelemetryEventRequest(@NonNull BaseRequest parent) {
        super(parent);
        mTm = new TelemetryEvent(parent);
    }
}
