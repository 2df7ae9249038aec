/*
 * Request frame built on ControlFrame. The Type enum gives three-letter frame codes, all starting
 * with R. The Key enum gives the one-character parameter names kept in the frame's key/value map.
 * A request built from a Type carries a version under key Q; getVersion reads it back and
 * enableLegacy removes it.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

public class BaseRequest extends ControlFrame {
    public enum Key{
        FILECMD("C"),
        DATE("D"),
        EVENT("E"),
        FN("F"),
        GEOLOC("G"),
        ENG_HOURS("H"),
        FID("I"),
        SEQ("N"),
        ODO("O"),
        REQ_VERSION("Q"),
        RPM("R"),
        TIME("T"),
        VELO("V"),
        SV_TAG("X"),
        SV_VAL("Y"),
        SIZE("Z"),
        ENGINE_AGE("a"),
        CAN_DATA("c"),
        SPN_EVENT_DATA("d"),
        VDASH_ENABLE("f"),
        ENGINE_DATA("g"),
        LIVE_EVENT("l"),
        SPN_EVENT_NUM("n"),
        OBD2("o"),
        PAYLOAD("p"),
        SPN_EVENT_DEF("s"),
        fus("u");


        String mVal = "";

        private Key(String val) {
            mVal = val;
        }

        public String value() {
            return mVal;
        }
    };

    public enum Type{
        DIAGS_START("RDS"),
        DIAGS_DUMP("RDD"),
        GET_DEV_INFO("RIF"),
        GET_VEH_INFO("RVI"),
        EVENT("REV"),
        GET_DEVICE("RGD"),
        SET_SYS_VAR("RSV"),
        GET_SYS_VAR("RGV"),
        FT_END("RFE"),
        SET_SPN("RSS"),
        SPN_DATA_EVENT("RSD"),
        FT_START("RFS"),
        GET_DTC("RDG"),
        CLEAR_DTC("RDC"),
        CLEAR_STORED_EVENTS("REC"),
        GET_STORED_EVENTS_COUNT("REN"),
        RETRIEVE_STORED_EVENTS("RER"),
        STORED_EVENTS("RES"),
        CONFIG_VDASH("RVD"),
        EVENT_VDASH("RVE");


        String mVal = "";

        private Type(String val) {
            mVal = val;
        }

        public String value() {
            return mVal;
        }
    };

    /**
     * Example: Type.GET_DEV_INFO with version 2 starts as frame "RIF" with Q mapped to "2", and
     * getVersion then returns 2.
     */
    protected BaseRequest(Type ty, @NonNull Integer version) {
        super(ty.value());
        getKV().put(Key.REQ_VERSION.value(), version.toString());
    }

    public BaseRequest(@NonNull ControlFrame frame) {
        super(frame);
    }

    /**
     * Returns this so calls can be chained; afterwards getVersion reports 0.
     */
    public BaseRequest enableLegacy() {
        getKV().remove(Key.REQ_VERSION.value());
        return this;
    }

    public Boolean containsKey(Key key) {
        return mParams.containsKey(key.value());
    }

    /**
     * Returns null when the key is absent.
     */
    public String getValue(Key key) {
        return mParams.get(key.value());
    }

    /**
     * A missing Q yields 0; a Q that is present but not numeric makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Integer getVersion() {
        return getKV().get(Key.REQ_VERSION.value()) != null ? Integer.valueOf(getValue(Key.REQ_VERSION)) : 0;
    }
}
