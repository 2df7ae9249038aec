/*
 * Same shape as the live-event acknowledgement but typed STORED_EVENT_ACK, so the sequence and
 * date strings go into the key-value map exactly as given.
 */
package com.pt.sdk.response.outbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Acknowledges a STORED_EVENTS request with its sequence number and date
public class AckStoredEvent extends BaseResponse {
    public AckStoredEvent(@NonNull Integer status, @NonNull String seq, @NonNull String date) {
        super(Type.STORED_EVENT_ACK, status, 1);
        getKV().put(Key.SEQ.value(), seq);
        getKV().put(Key.DATE.value(), date);
    }
}
