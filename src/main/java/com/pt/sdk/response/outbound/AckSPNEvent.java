/*
 * Outbound SPN_DATA_EVENT reply; the event number is stored in the key-value map as its decimal
 * string, e.g. 7 becomes "7".
 */
package com.pt.sdk.response.outbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Acknowledges an SPN_DATA_EVENT request
public class AckSPNEvent extends BaseResponse {
    public AckSPNEvent(@NonNull Integer status, @NonNull Integer eventNum) {
        super(Type.SPN_DATA_EVENT, status, 1);
        getKV().put(Key.SPN_EVENT_NUM.value(), eventNum.toString());
    }
}
