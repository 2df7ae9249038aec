/*
 * Announces a file before it is pushed, with its type, name and size under FID, FN and SIZE.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// FT_START sub class of BaseRequest: file type, name and size of the file pushed next
public class FileTransferStart extends BaseRequest {
    public FileTransferStart(String fileType, String fileName, int size) {
        super(Type.FT_START, 1);
        getKV().put(Key.FID.value(), fileType);
        getKV().put(Key.FN.value(), fileName);
        // The size is sent as decimal text: 65536 becomes "65536".
        getKV().put(Key.SIZE.value(), Integer.toString(size));
    }
}
