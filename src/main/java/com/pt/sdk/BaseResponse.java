/*
 * Response frame built on ControlFrame, laid out like BaseRequest. Type holds three-letter frame
 * codes starting with S, and Key holds one-character parameter names. A response always carries a
 * status under key S. The protected constructor writes it, together with a version under Q, and
 * the frame-wrapping constructor insists that the wrapped frame already has one.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

public class BaseResponse extends ControlFrame {
    /**
     * Status codes the protected constructor can write under S, which getStatus parses back.
     */
    public static final int SC_OK = 0;
    public static final int SC_ERR = 1;

    public enum Key{
        BLE_VI("B"),
        DATE("D"),
        EVENT("E"),
        FN("F"),
        GEOLOC("G"),
        ENG_HOURS("H"),
        IMEI("I"),
        SERIAL("L"),
        MAIN_VI("M"),
        SEQ("N"),
        ODO("O"),
        PRODUCT("P"),
        RESP_VERSION("Q"),
        RPM("R"),
        STATUS("S"),
        TIME("T"),
        UNIQUE_ID("U"),
        VELO("V"),
        SV_TAG("X"),
        SV_VAL("Y"),
        SIZE("Z"),
        ENGINE_AGE("a"),
        VEHICLE_BUS("b"),
        DTC("e"),
        ENGINE_DATA("g"),
        EVENTS_COUNT("h"),
        LIVE_EVENT("l"),
        /**
         * SPN_EVENT_NUM and EVENT_NUM both map to "n", so either key reads and tests the same
         * entry.
         */
        SPN_EVENT_NUM("n"),
        EVENT_NUM("n"),
        OBD2("o"),
        VIN("v");

        String mVal = "";

        private Key(String val) { mVal = val; }

        public String value() {
            return mVal;
        }
    };

    public enum Type{
        DIAGS_START("SDS"),
        DIAG_DUMP("SDD"),
        SIF("SIF"),
        GET_VEH_INFO("SVI"),
        EVENT_ACK("SEV"),
        STORED_EVENT_ACK("SES"),
        CLEAR_STORED_EVENTS("SEC"),
        GET_STORED_EVENTS_COUNT("SEN"),
        RETRIEVE_STORED_EVENTS("SER"),
        SGS("SGS"),
        DEVICE_ANS("SGD"),
        SET_SYS_VAR("SSV"),
        GET_SYS_VAR("SGV"),
        FT_END("SFE"),
        FT_START("SFS"),
        SET_SPN("SSS"),
        SPN_DATA_EVENT("SSD"),
        GET_DTC("SDG"),
        CLEAR_DTC("SDC"),
        CONFIG_VDASH("SVD"),
        EVENT_VDASH("SVE");


        String mVal = "";

        private Type(String val) {
            mVal = val;
        }

        public String value() {
            return mVal;
        }
    };

    protected BaseResponse(@NonNull Type ty, @NonNull Integer status, @NonNull Integer version) {
        super(ty.value());
        mParams.put(Key.STATUS.value(), status.toString());
        mParams.put(Key.RESP_VERSION.value(), version.toString());
    }

    public BaseResponse(@NonNull ControlFrame frame) {
        super(frame);
        // A wrapped frame without S is rejected here with IllegalArgumentException.
        if (frame.getKV().get(Key.STATUS.value()) == null) throw new IllegalArgumentException("Status code not found!");
    }

    public Boolean containsKey(Key key) {
        return mParams.containsKey(key.value());
    }

    public String getValue(Key key) {
        return mParams.get(key.value());
    }

    /**
     * Returns 0 when Q is absent, as for a frame that carries no version.
     */
    public Integer getVersion() {
        return getKV().get(Key.RESP_VERSION.value()) != null ? Integer.valueOf(getValue(Key.RESP_VERSION)) : 0;
    }

    /**
     * Parses S with Integer.valueOf: a response built with SC_ERR returns 1, and a non-numeric
     * status throws NumberFormatException.
     */
    public Integer getStatus() {
        return Integer.valueOf(getValue(Key.STATUS));
    }
}
