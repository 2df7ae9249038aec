/*
 * Adds an optional fmcsa element to BaseEldResponse; the field is null when the reply omits it.
 */
package com.ut.eld.api.model;

import androidx.annotation.Nullable;

import com.ut.eld.api.body.BaseEldResponse;

import org.simpleframework.xml.Element;

public class FMCSAResponse extends BaseEldResponse {
    @Element(name = "fmcsa", required = false)
    @Nullable
    public FMCSA fmcsa;
}
