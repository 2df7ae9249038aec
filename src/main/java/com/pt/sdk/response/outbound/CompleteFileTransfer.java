/*
 * Outbound reply of type FT_END that carries the status and adds no key-value entries of its own.
 */
package com.pt.sdk.response.outbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;

// Acknowledges the tracker's FT_END request
public class CompleteFileTransfer extends BaseResponse {
    public CompleteFileTransfer(@NonNull Integer status) {
        super(Type.FT_END, status, 1);
    }
}
