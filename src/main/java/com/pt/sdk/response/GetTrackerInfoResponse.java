/*
 * Turns a successful tracker info response into a TrackerInfo built from the product, serial,
 * IMEI, main version info and BLE version info; on a nonzero status mTi is null.
 */
package com.pt.sdk.response;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseResponse;
import com.pt.sdk.VersionInfoParam;
import com.pt.ws.TrackerInfo;

public class GetTrackerInfoResponse extends BaseResponse {
    public final TrackerInfo mTi;

    public GetTrackerInfoResponse(@NonNull BaseResponse parent) {
        super(parent);
        if (parent.getStatus() == 0) {
            String product = parent.getValue( Key.PRODUCT);
            String SN = parent.getValue( Key.SERIAL);
            // Both version params are read from the same parent, each under its own key.
            VersionInfoParam mvi = new VersionInfoParam(parent, Key.MAIN_VI);
            VersionInfoParam bvi = new VersionInfoParam(parent, Key.BLE_VI);
            String imei = parent.getValue( Key.IMEI);
            mTi = new TrackerInfo(product, SN, mvi.vi, bvi.vi, imei);
        } else {
            mTi = null;
        }
    }
}
