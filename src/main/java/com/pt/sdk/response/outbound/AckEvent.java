/*
 * Builds an outbound reply of type EVENT_ACK, storing the sequence and date strings unchanged in
 * its key-value map under SEQ and DATE.
 */
package com.pt.sdk.response.outbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Acknowledges a live EVENT with its sequence number and date
public class AckEvent extends BaseResponse {
    public AckEvent(@NonNull Integer status, @NonNull String seq, @NonNull String date) {
        super(Type.EVENT_ACK, status, 1);
        getKV().put(Key.SEQ.value(), seq);
        getKV().put(Key.DATE.value(), date);
    }
}
