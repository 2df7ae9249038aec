/*
 * Puts the variable name, such as a SystemVar constant, under SV_TAG.
 */
package com.pt.sdk.request;

import com.pt.sdk.BaseRequest;

// GET_SYS_VAR sub class of BaseRequest
public class GetSystemVar extends BaseRequest {
    public GetSystemVar(String tag) {
        super(Type.GET_SYS_VAR, 1);
        getKV().put(Key.SV_TAG.value(), tag);
    }
}
