/*
 * Decodes the inbound frame in the constructor, so a malformed frame fails at construction.
 */
package com.pt.sdk.request.inbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;
import com.pt.sdk.SPNEventParam;

// SPN_DATA_EVENT sub class of BaseRequest: the SPN event number and its data
public class SPNEventRequest extends BaseRequest {
    public final Integer mSen;
    public final SPNEventParam mSPNEv;

    public SPNEventRequest(@NonNull BaseRequest parent) {
        super(parent);
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        mSen = Integer.valueOf(parent.getValue(Key.SPN_EVENT_NUM));
        mSPNEv = new SPNEventParam(parent);
    }
}
