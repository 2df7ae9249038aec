/*
 * Holds a position fix parsed from the GEOLOC value of a request or a response. The value is a
 * comma-separated list of lock flag, satellite count, latitude, longitude, speed and heading,
 * optionally followed by dop and gps age. Both public constructors hand that value to one private
 * parser. The no-argument constructor yields an unlocked fix with every number zero.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class GeolocParam {
    public final BigDecimal dop;
    @NonNull
    public final boolean isLocked;
    @NonNull
    public final BigDecimal latitude;
    @NonNull
    public final BigDecimal longitude;
    @NonNull
    public final Integer satCount;
    @NonNull
    public final Integer speed;
    @NonNull
    public final Integer heading;
    public final Integer gpsage;

    public GeolocParam() {
        this.isLocked = false;
        this.satCount = 0;
        this.latitude = new BigDecimal("0.0");
        this.longitude = new BigDecimal("0.0");
        this.speed = 0;
        this.heading = 0;
        this.dop = new BigDecimal("0.0");
        this.gpsage = 0;
    }

    public GeolocParam(@NonNull final BaseRequest baseRequest) {
        this(baseRequest.getValue(BaseRequest.Key.GEOLOC));
    }

    public GeolocParam(@NonNull final BaseResponse baseResponse) {
        this(baseResponse.getValue(BaseResponse.Key.GEOLOC));
    }

    private GeolocParam(@NonNull final String s) {
        final String[] split = s.split(",");
        // The first six fields are required; dop and gpsage default to 0 when absent, so
        // "1,7,45.5,-73.6,60,180" gives dop 0.0 and gpsage 0. Tokens past the eighth are ignored.
        if (split.length < 6) {
            throw new IllegalArgumentException(
                    "Invalid format. less than 6 token:" + s);
        }
        // Only "1" means locked.
        this.isLocked = split[0].equals("1");
        this.satCount = Integer.parseInt(split[1]);
        // BigDecimal keeps the coordinate exactly as written, without binary rounding; non-numeric
        // text throws NumberFormatException.
        this.latitude = new BigDecimal(split[2]);
        this.longitude = new BigDecimal(split[3]);
        this.speed = Integer.parseInt(split[4]);
        this.heading = Integer.parseInt(split[5]);
        BigDecimal dop;
        if (split.length > 6) {
            dop = new BigDecimal(split[6]);
        } else {
            dop = new BigDecimal("0.0");
        }
        this.dop = dop;
        int intValue;
        if (split.length > 7) {
            intValue = Integer.parseInt(split[7]);
        } else {
            intValue = 0;
        }
        this.gpsage = intValue;
    }
}
