/*
 * Snapshot of one telemetry event, built from either a BaseRequest or a BaseResponse. Both
 * constructors read the same keys in the same way. SEQ, EVENT and RPM are required, date-time and
 * position are parsed by their own param classes, and odometer, velocity and engine hours are kept
 * as raw strings. OBD2 and ENGINE_AGE are optional and default to 0. OBD2 is stored twice: as the
 * raw integer and as a decoded Obd2Param.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

public class TelemetryEvent {
    public final EventParam mEvent;
    public final GeolocParam mGeoloc;
    public final DateTimeParam mDateTime;
    public final Integer mSeq;
    public final Integer mEngineAge;
    public final String mOdometer;
    public final String mVelocity;
    public final String mEngineHours;
    public final Integer mRpm;

    /**
     * The raw OBD2 integer; obd2 carries the same value decoded into bits.
     */
    @Deprecated()
    public final Integer mObd2;
    public final Obd2Param obd2;

    public TelemetryEvent(@NonNull final BaseRequest baseRequest) {
        // Non-numeric SEQ text throws NumberFormatException and aborts construction; RPM below is
        // handled the same way.
        this.mSeq = Integer.valueOf(baseRequest.getValue(BaseRequest.Key.SEQ));
        this.mEvent = EventParam.fromString(baseRequest.getValue(BaseRequest.Key.EVENT));
        this.mDateTime = new DateTimeParam(baseRequest);
        // Fewer than six geoloc fields makes GeolocParam throw IllegalArgumentException, which
        // propagates out of this constructor.
        this.mGeoloc = new GeolocParam(baseRequest);
        this.mOdometer = baseRequest.getValue(BaseRequest.Key.ODO);
        this.mVelocity = baseRequest.getValue(BaseRequest.Key.VELO);
        this.mEngineHours = baseRequest.getValue(BaseRequest.Key.ENG_HOURS);
        this.mRpm = Integer.valueOf(baseRequest.getValue(BaseRequest.Key.RPM));
        Integer mObd2;
        // An absent OBD2 key gives mObd2 0 and an unavailable Obd2Param. A present "0" also gives
        // mObd2 0, but with isAvailable true and bit 0 set, so only obd2 tells absent and zero
        // apart.
        if (baseRequest.containsKey(BaseRequest.Key.OBD2)) {
            mObd2 = Integer
                    .valueOf(baseRequest.getValue(BaseRequest.Key.OBD2));
        } else {
            mObd2 = 0;
        }
        this.mObd2 = mObd2;
        if (baseRequest.containsKey(BaseRequest.Key.OBD2)) {
            this.obd2 = new Obd2Param(Integer
                    .valueOf(baseRequest.getValue(BaseRequest.Key.OBD2)));
        } else {
            this.obd2 = new Obd2Param();
        }
        Integer mEngineAge;
        // An absent engine age defaults to 0; a present one must be numeric.
        if (baseRequest.containsKey(BaseRequest.Key.ENGINE_AGE)) {
            mEngineAge = Integer.valueOf(baseRequest
                    .getValue(BaseRequest.Key.ENGINE_AGE));
        } else {
            mEngineAge = 0;
        }
        this.mEngineAge = mEngineAge;
    }

    /**
     * Mirrors the request constructor key for key, so a change to one needs the same change in the
     * other.
     */
    public TelemetryEvent(@NonNull final BaseResponse baseResponse) {
        this.mSeq = Integer.valueOf(baseResponse.getValue(BaseResponse.Key.SEQ));
        this.mEvent = EventParam.fromString(baseResponse
                .getValue(BaseResponse.Key.EVENT));
        this.mDateTime = new DateTimeParam(baseResponse);
        this.mGeoloc = new GeolocParam(baseResponse);
        this.mOdometer = baseResponse.getValue(BaseResponse.Key.ODO);
        this.mVelocity = baseResponse.getValue(BaseResponse.Key.VELO);
        this.mEngineHours = baseResponse
                .getValue(BaseResponse.Key.ENG_HOURS);
        this.mRpm = Integer.valueOf(baseResponse.getValue(BaseResponse.Key.RPM));
        Integer mObd2;
        if (baseResponse.containsKey(BaseResponse.Key.OBD2)) {
            mObd2 = Integer.valueOf(baseResponse
                    .getValue(BaseResponse.Key.OBD2));
        } else {
            mObd2 = 0;
        }
        this.mObd2 = mObd2;
        if (baseResponse.containsKey(BaseResponse.Key.OBD2)) {
            this.obd2 = new Obd2Param(Integer
                    .valueOf(baseResponse.getValue(BaseResponse.Key.OBD2)));
        } else {
            this.obd2 = new Obd2Param();
        }
        Integer mEngineAge;
        if (baseResponse.containsKey(BaseResponse.Key.ENGINE_AGE)) {
            mEngineAge = Integer.valueOf(baseResponse
                    .getValue(BaseResponse.Key.ENGINE_AGE));
        } else {
            mEngineAge = 0;
        }
        this.mEngineAge = mEngineAge;
    }
}
