/*
 * Parses SPN event data from a request's SPN_EVENT_DATA value, a comma-separated spn, address and
 * value in that order. Extra tokens are ignored, fewer than three throw IllegalArgumentException,
 * and non-numeric tokens throw NumberFormatException.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

public class SPNEventParam {
    public final Integer address;
    public final Integer spn;
    public final Integer value;

    public SPNEventParam(@NonNull final BaseRequest baseRequest) {
        final String value = baseRequest.getValue(BaseRequest.Key.SPN_EVENT_DATA);
        final String[] split = value.split(",");
        if (split.length < 3) {
            throw new IllegalArgumentException(
                    "Invalid SPN data param < 3:" + value);
        }
        this.spn = Integer.valueOf(split[0]);
        this.address = Integer.valueOf(split[1]);
        this.value = Integer.valueOf(split[2]);
    }
}
