/*
 * Sends only its type; the tracker's reply arrives separately, not as a return value.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// GET_DEV_INFO sub class of BaseRequest; the tracker answers with SIF
public class GetTrackerInfo extends BaseRequest {
    public GetTrackerInfo() {
        super(Type.GET_DEV_INFO, 1);
    }
}
