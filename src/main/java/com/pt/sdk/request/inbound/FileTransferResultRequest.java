/*
 * Wraps an inbound frame so that the tracker's file update result can be read from it.
 */
package com.pt.sdk.request.inbound;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;

// FT_END sub class of BaseRequest: the tracker's result of a file update ("u"; 0 is success)
public class FileTransferResultRequest extends BaseRequest {
    public enum FUP_STATUS {
        FILE_OK,
        FILE_FAILED
    }

    public FileTransferResultRequest(@NonNull BaseRequest parent) {
        super(parent);
    }

    public FUP_STATUS getUpdateStatus() {
        // Only the exact text "0" counts as success; any other value, or null, gives FILE_FAILED.
        return "0".equals(getValue(Key.fus)) ? FUP_STATUS.FILE_OK : FUP_STATUS.FILE_FAILED;
    }
}
